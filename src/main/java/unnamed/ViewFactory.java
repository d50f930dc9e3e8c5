package unnamed;

/**
 * Interface with a setter taking an Account2 and a method returning Id for one.
 */
public interface ViewFactory {
    void setModel(Account2 ac);
    Id createView(Account2 ac);
}
