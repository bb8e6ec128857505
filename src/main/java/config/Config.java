/*
 * Builds the backend URLs the app calls from system properties that are read once when the class
 * loads. BACKEND fixes host, ip and resthost. The URL constants at the end are concatenated from
 * host at that moment, so a later change to host reaches only the lookup methods, which read host
 * on every call. Each lookup method keeps parallel arrays of page keys, list scripts and detail
 * scripts. It finds the page key, appends the chosen script to host, and returns an empty string
 * when no key or mode matches.
 */
package config;

import java.net.URI;

public class Config {

    /**
     * The system property "config.backend" points the backend base (host, ip and the URLs built
     * from them) at another server, e.g. "http://127.0.0.1:8080/".
     */
    private static final String BACKEND = System.getProperty("config.backend", "http://dayz-guide.example/");

    /**
     * The system property "config.news" points the base of the game store's news feed (read by
     * news.NewsMain) at another server, e.g. "http://127.0.0.1:8080/".
     */
    public static String NEWS = System.getProperty("config.news", "https://api.steampowered.com/");

    // Die startseite
    public static  String host  = BACKEND + "androidapps/standalone/access/";
    /**
     * The base whose scheme and host, with the REST port, make resthost.
     */
    public static  String ip    = BACKEND;
    public static String language="1";

    public static String resthost   = URI.create(ip).getScheme() + "://" + URI.create(ip).getHost() + ":2454/";

    // Download Pfad Urls
    public static String bilderverzeichnis  =   "/androidapps/standalone/pic/";

    // Auswählen des Rest-Pfads
    public static String RestPost(String url)
    {   String geturl="";
        geturl = resthost;
        // An empty url gives resthost either way, because appending "" changes nothing. Any other
        // value is appended directly, so RestPost("users") returns resthost + "users".
        if(url!=""){
            geturl = resthost + url;
        }
        return geturl;
    }

    // Auswählen des Hauptpfads

    public static String mainhost (String page, String Ausgabe)
    {   String geturl="";
        // slot, link and details are aligned by index: a match at slot[i] selects link[i] in mode
        // "name" and details[i] in mode "details". An empty details entry yields host alone.
        String[] slot={"AllProducts"};
        String[] link={"get_all_products.php"};
        String[] details={""};

        // page and Ausgabe are compared with ==, which in Java compares references. Passing the
        // same string literals matches because literals are interned. Any mode other than "name"
        // or "details" returns "".
        if(Ausgabe ==  "name"){
            for(int i = 0; i<slot.length; i++){
                if(page == slot[i]){
                    geturl = host+link[i];
                    // Setting i to slot.length ends the loop right after the first match.
                    i=slot.length;
                }
            }
        }
        else if(Ausgabe == "details"){
            for(int i = 0; i<slot.length; i++){
                if(page == slot[i]){
                    geturl = host+details[i];
                    i=slot.length;
                }
            }
        }
        // For example, mainhost("AllProducts", "name") gives host + "get_all_products.php".
        // mainhost("AllProducts", "details") gives host alone, because its details entry is empty.
        return geturl;
    }

    // Brilaro
    public static String brilaro(String page, String Ausgabe)
    {   String geturl="";
        String[] slot={"BrilaroMenu"};
        String[] link={"brilaro_menu.php"};
        String[] details={"brilaro_details.php"};

        if(Ausgabe ==  "name"){
            for(int i = 0; i<slot.length; i++){
                if(page == slot[i]){
                    geturl = host+link[i];
                    i=slot.length;
                }
            }
        }
        else if(Ausgabe == "details"){
            for(int i = 0; i<slot.length; i++){
                if(page == slot[i]){
                    geturl = host+details[i];
                    i=slot.length;
                }
            }
        }
        return geturl;
    }

    // Backpacks
    public static String backpackhost(String page, String Ausgabe)
    {   String geturl="";
        // CraftingTable has no detail script, so backpackhost("CraftingTable", "details") returns
        // host itself rather than "". An empty result therefore does not mark every page without
        // details.
        String[] slot={"AllBackpacks", "CraftingTable"};
        String[] link={"backpack.php", "backpack_crafting.php"};
        String[] details={"get_backpack_details.php", ""};

        if(Ausgabe ==  "name"){
            for(int i = 0; i<slot.length; i++){
                if(page == slot[i]){
                    geturl = host+link[i];
                    i=slot.length;
                }
            }
        }
        else if(Ausgabe == "details"){
            for(int i = 0; i<slot.length; i++){
                if(page == slot[i]){
                    geturl = host+details[i];
                    i=slot.length;
                }
            }
        }
        return geturl;
    }

    // Melbenor Pfad
    public static String waffenhost (String page, String Ausgabe)
    {   String geturl="";
        // Page keys here are "AllMelbenor" and "Aufsaetze"; callers must pass exactly these strings.
        String[] slot={"AllMelbenor", "Aufsaetze"};
        String[] link={"melbenor_name_test.php", "melbenor_aufsaetze.php"};
        String[] details={"melbenor_get_all_details.php", ""};

        if(Ausgabe ==  "name"){
            for(int i = 0; i<slot.length; i++){
                if(page == slot[i]){
                    geturl = host+link[i];
                    i=slot.length;
                }
            }
        }
        else if(Ausgabe == "details"){
            for(int i = 0; i<slot.length; i++){
                if(page == slot[i]){
                    geturl = host+details[i];
                    i=slot.length;
                }
            }
        }
        return geturl;
    }

    // News Pfad
    public static String newshost (String page, String Ausgabe)
    {   String geturl="";
        String[] link={"news_name_test.php"};
        String[] details={"news_details.php"};
        // slot is declared after link and details here, but the three arrays stay aligned by index
        // exactly as in the other lookups.
        String[] slot={"News"};

        if(Ausgabe ==  "name"){
            for(int i = 0; i<slot.length; i++){
                if(page == slot[i]){
                    geturl = host+link[i];
                    i=slot.length;
                }
            }
        }
        else if(Ausgabe == "details"){
            for(int i = 0; i<slot.length; i++){
                if(page == slot[i]){
                    geturl = host+details[i];
                    i=slot.length;
                }
            }
        }
        return geturl;
    }

    /**
     * Resolves the "Medezin" page to its list or details script with the same first-match lookup.
     * Any other key returns "".
     */
    public static String medezinhost(String page, String Ausgabe)
    {   String geturl="";
        String[] link={"medezin_name_test.php"};
        String[] details={"medezin_details.php"};
        String[] slot={"Medezin"};

        if(Ausgabe ==  "name"){
            for(int i = 0; i<slot.length; i++){
                if(page == slot[i]){
                    geturl = host+link[i];
                    i=slot.length;
                }
            }
        }
        else if(Ausgabe == "details"){
            for(int i = 0; i<slot.length; i++){
                if(page == slot[i]){
                    geturl = host+details[i];
                    i=slot.length;
                }
            }
        }
        return geturl;

    }

    /**
     * Only mode "name" has a script for "Scopes". Mode "details" returns host alone, because the
     * details entry is empty.
     */
    public static String scopeshost(String page, String Ausgabe)
    {   String geturl="";
        String[] link={"scopes_test.php"};
        String[] details={""};
        String[] slot={"Scopes"};

        if(Ausgabe ==  "name"){
            for(int i = 0; i<slot.length; i++){
                if(page == slot[i]){
                    geturl = host+link[i];
                    i=slot.length;
                }
            }
        }
        else if(Ausgabe == "details"){
            for(int i = 0; i<slot.length; i++){
                if(page == slot[i]){
                    geturl = host+details[i];
                    i=slot.length;
                }
            }
        }
        return geturl;
    }

    /**
     * Resolves the "Essen" page. Its details mode points at essen_details_new.php, not at a
     * name-matched details script.
     */
    public static String essentrinkenhost(String page, String Ausgabe)
    {   String geturl="";
        String[] link={"essen_name_test.php"};
        String[] details={"essen_details_new.php"};
        String[] slot={"Essen"};

        if(Ausgabe ==  "name"){
            for(int i = 0; i<slot.length; i++){
                if(page == slot[i]){
                    geturl = host+link[i];
                    i=slot.length;
                }
            }
        }
        else if(Ausgabe == "details"){
            for(int i = 0; i<slot.length; i++){
                if(page == slot[i]){
                    geturl = host+details[i];
                    i=slot.length;
                }
            }
        }
        return geturl;
    }

    // Cars und Transport Mittel auswählen
    public static String carhost(String page, String Ausgabe)
    {   String geturl="";
        // There are three keys. Only "Cars" has a details script, so "CarsRepparts" and
        // "CarsBesch" return host alone in details mode.
        String[] slot={"Cars", "CarsRepparts", "CarsBesch"};
        String[] link={"cars_test.php", "cars_repparts.php", "cars_besch.php"};
        String[] details={"cars_details.php", "", ""};

        if(Ausgabe ==  "name"){
            for(int i = 0; i<slot.length; i++){
                if(page == slot[i]){
                    geturl = host+link[i];
                    i=slot.length;
                }
            }
        }
        else if(Ausgabe == "details"){
            for(int i = 0; i<slot.length; i++){
                if(page == slot[i]){
                    geturl = host+details[i];
                    i=slot.length;
                }
            }
        }
        return geturl;
    }



    /**
     * This lookup has a single mode and no Ausgabe parameter. "InsertToken" maps to host +
     * "insert_token.php", and any other key gives "".
     */
    public static String inserthosts(String page)
    {   String geturl="";
        String[] slot={"InsertToken"};
        String[] link={"insert_token.php"};

        for(int i = 0; i<slot.length; i++){
            if(page == slot[i]){
                geturl = host+link[i];
                i=slot.length;
            }
        }
        return geturl;
    }

    public static String updatehosts(String page)
    {   String geturl="";
        String[] link={"update_backpack_besucher.php", "update_Melbenor_besucher.php",
        "update_EssenDetails_besucher.php", "update_KeidungDetails_besucher.php",
        "update_MedizinDetails_besucher.php", "update_NewsDetails_besucher.php",
        "update_cars_besucher.php"};
        // Keys line up with link by index. For example, "BesucherBrilaro" at index 3 resolves to
        // host + "update_KeidungDetails_besucher.php", and "BesucherCars" at index 6 resolves to
        // update_cars_besucher.php.
        String[] slot={"BesucherBackpack", "BesucherMelbenor",
        "BesucherEssen", "BesucherBrilaro",
        "BesucherMedizin", "BesucherNews",
        "BesucherCars"};

        // The first matching key wins and the loop stops. An unknown key leaves geturl as "".
        for(int i = 0; i<slot.length; i++){
            if(page == slot[i]){
                geturl = host+link[i];
                i=slot.length;
            }
        }
        return geturl;
    }


    public static String TAB_CHAT_USER = "chat_users";
    public static String DB_NAME = "standalone";


    // Server Reg Auswertungen
    public static String CHAT_SERVER_PHP = host +"chat_server_name.php";
    /**
     * These constants are concatenated once at class load from the value host had then. Unlike the
     * lookup methods, they do not follow a later reassignment of host.
     */
    public static String INSERT_CHAT_PHP= host+"insert_chat_room.php";

    public static String DAYZ_SERVER_INSERT=host+"dayz_servers.php";
    public static String DAYZ_SERVER_GET=host+"dayz_servers_get.php";

    /**
     * Built from host in the same way, so a config.backend override applies here as well.
     */
    public static String INSERT_SHELL = host+"insertshell.php";





}
