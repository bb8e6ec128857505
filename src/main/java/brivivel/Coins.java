/*
 * Holds one coins-table row (id, coin balance, watched-video count, both counts starting at 0) and
 * carries the SQL that creates that table.
 */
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
        this.videowatchesanz=videowatchesanz;
    }


    public void setCoin(int coin) {
        this.coin=coin;
    }
    /**
     * Subtracts with no lower bound: a balance of 10 minus 15 leaves -5.
     */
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
