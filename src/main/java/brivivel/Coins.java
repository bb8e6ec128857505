package brivivel;

public class Coins {
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    private int id;

    public int getVideowatchesanz(){
        return videowatchesanz;
    }

    public void setVideowatchesanz(int videowatchesanz){
        // Adds to the stored count instead of replacing it, so calling this with 3 on a count of 2
        // leaves 5.
        this.videowatchesanz+=videowatchesanz;
    }


    public void setCoin(int coin) {
        // Also accumulates; reusing one instance across reads keeps summing earlier values.
        this.coin+=coin;
    }
    public void zieheCoinAb(int coin){
        this.coin-=coin;
    }

    public int getCoin() {
        return coin;
    }

    private int coin=0;
    private int videowatchesanz=0;
    public static final String COINSCREATETABLE = "create table coins("
            + "  ID integer primary key autoincrement, "
            + " COINS integer, " + " VIDEOWANZ integer)" ;

}
