/*
 * Holds one game server's details as set from outside, and sends itself to the backend. speichern
 * hands this object to ServerBackend with the "Insert" action, and that action runs as a
 * background task.
 */
package server;

/**
 * One game server of the server list.
 */
public class Server {

    private String id, ip, port, phoneToken, name, besch, country, mode, hive;
    /**
     * Maximum player count, 0 until set.
     */
    private int maxspieler;

    /**
     * Saves this server through the backend's insert script.
     */
    public void speichern() {
        // speichern returns nothing and does not wait for the task to finish.
        new ServerBackend(this, "Insert").execute();
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getPhoneToken() {
        return phoneToken;
    }

    public void setPhoneToken(String phoneToken) {
        this.phoneToken = phoneToken;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBesch() {
        return besch;
    }

    public void setBesch(String besch) {
        this.besch = besch;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getHive() {
        return hive;
    }

    public void setHive(String hive) {
        this.hive = hive;
    }

    public int getMaxspieler() {
        return maxspieler;
    }

    public void setMaxspieler(int maxspieler) {
        this.maxspieler = maxspieler;
    }

    @Override
    public String toString() {
        // Unset text fields print as null. For example, id 3, name A, ip h, port 2302, country DE,
        // mode PvP, hive public, 50 players and description x give "3: A (h:2302, DE, PvP, public,
        // 50 Spieler) x".
        return id + ": " + name + " (" + ip + ":" + port + ", " + country + ", " + mode + ", " + hive + ", "
                + maxspieler + " Spieler) " + besch;
    }
}
