package unnamed;

public class AppException extends BaseException {

    public AppException() {
    }

    public AppException(String msg) {
        super(msg);
    }

}
