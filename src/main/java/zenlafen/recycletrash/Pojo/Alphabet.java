/*
 * Converts between capital letters and their positions in one fixed 26-letter string, in both
 * directions.
 */
package zenlafen.recycletrash.Pojo;

/**
 * Maps the capital letters A to Z to the indexes 0 to 25 and back.
 */
public class Alphabet {
    private static final String CHARACTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    // A one-letter string gives its index, "A" gives 0 and "Z" gives 25.
    public int getIndex(String character) {
        return CHARACTERS.indexOf(character);
    }

    public String getCharacter(int index) {
        // An index outside 0 to 25 makes substring throw.
        return CHARACTERS.substring(index, index + 1);
    }
}
