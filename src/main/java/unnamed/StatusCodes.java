/*
 * Declares five shared Id constants built from the long values 0 through 4.
 */
package unnamed;

public interface StatusCodes {

    Id CODE_0 = Id.valueOf((long) 0);
    Id CODE_1 = Id.valueOf((long) 1);
    Id CODE_2 = Id.valueOf((long) 2);
    Id CODE_3 = Id.valueOf((long) 3);
    Id CODE_4 = Id.valueOf((long) 4);
}
