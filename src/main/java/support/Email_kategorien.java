/*
 * Holds one feedback category's number and name; only the name can be read back.
 */
package support;

/**
 * One category of the feedback list.
 */
public class Email_kategorien {

    private int id;
    private String name;

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
