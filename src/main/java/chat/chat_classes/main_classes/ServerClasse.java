/*
 * Plain data holder for one chat room, with a getter and setter for each of its nine fields and no
 * logic of its own.
 */
package chat.chat_classes.main_classes;

/**
 * This class holds every important Information for the Chat
 *
 */
public class ServerClasse {
    /**
     * Every String field starts as an empty string and anz starts at 0, so a fresh object returns
     * no nulls until a setter is given null.
     */
    private String id="";
    private String room_author="";
    private String room_name="";
    private String room_type="";
    private String room_password="";
    private String room_created="";
    private int anz=0;


    /**
     * These values are kept as plain strings. The class does no parsing or formatting, so callers
     * decide their format.
     */
    private String room_last_active="";
    private String room_order="";

    public int getAnz() {
        return anz;
    }

    public void setAnz(int anz) {
        this.anz = anz;
    }

    public String getRoom_last_active() {
        return room_last_active;
    }
    public void setRoom_last_active(String room_last_active) {
        this.room_last_active = room_last_active;
    }

    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }

    public String getRoom_author() {
        return room_author;
    }
    public void setRoom_author(String room_author) {
        this.room_author = room_author;
    }

    public String getRoom_name() {
        return room_name;
    }
    public void setRoom_name(String room_name) {
        this.room_name = room_name;
    }

    public String getRoom_type() {
        return room_type;
    }
    public void setRoom_type(String room_type) {
        this.room_type = room_type;
    }

    public String getRoom_password() {
        return room_password;
    }
    public void setRoom_password(String room_password) {
        this.room_password = room_password;
    }

    public String getRoom_created() {
        return room_created;
    }
    public void setRoom_created(String room_created) {
        this.room_created = room_created;
    }

    public String getRoom_order() {
        return room_order;
    }
    public void setRoom_order(String room_order) {
        this.room_order = room_order;
    }
}
