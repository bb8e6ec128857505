/*
 * Runs a shop screen where stored ad coins buy one of three fixed unlocks. onCreate builds the
 * item list with Inventar and shows it through MyListAdapter. A click on row i checks the flag at
 * Trader/(i+1) and the balance at AD/normal. If the item is unbought and affordable, it fills the
 * shared builder and shows a confirm dialog. YES deducts the price and writes the purchase flag,
 * so a later click on that row reports the item as already bought.
 */
package getpremium;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import bitmapconverter.Bitmapconverter;

import com.sdf.test.R;

import brivivel.Coins;
import brivivel.DatabaseWUD;
import brivivel.TableTrader;
import brivivel.XmlDatabase;

import java.util.ArrayList;
import java.util.List;

public class Trader extends Activity
{
	public ListView lv;
	private List<TraderInventory> trdinvliste = new ArrayList<TraderInventory>();
	private List<TableTrader> tabtrdliste = new ArrayList<TableTrader>();
	private Bitmapconverter myconverter;
	private Context context;
	private TableTrader tblr;
	private XmlDatabase xml;
	private List<Coins> tst;
	private AlertDialog.Builder builder;
	private DatabaseWUD dataWUD;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trader_layout);

		context = getApplicationContext();
		xml = new XmlDatabase(context);
		dataWUD = new DatabaseWUD(this);
		tblr = new TableTrader(this);
		tst = new ArrayList<Coins>();
		builder = new AlertDialog.Builder(this);
		myconverter = new Bitmapconverter();
		// Must be assigned before RunThread, because the adapter is built over trdinvliste and
		// reads its rows from it.
		trdinvliste=Inventar();
		RunThread();
	}
	
	public void RunThread()
	{
		runOnUiThread(new Runnable() 
		{
			public void run() 
			{
				MyListAdapter adapter = new MyListAdapter();
				lv = (ListView)findViewById(R.id.traderlistview);
				lv.setAdapter(adapter);
				OnClickOnItem(lv);
			}
		});
	}
	
	/**
	 * Every id is 0, so funktion (1, 2 and 3 in list order) is what identifies an item and names
	 * its flag key. Position i must hold funktion i+1, because clicks look the flag up by i+1.
	 */
	public List<TraderInventory> Inventar()
	{
		List<TraderInventory> trdinvlistelocal = new ArrayList<TraderInventory>();
		
		myconverter = new Bitmapconverter();
		
		TraderInventory mfullpremium = new TraderInventory();
		mfullpremium.setId(0);
		mfullpremium.setName("Premium!");
		mfullpremium.setPic(myconverter.LokaleBilderConverter(this.getApplicationContext(), R.drawable.capisityicon));
		mfullpremium.setPreis(70);
		mfullpremium.setBez("Komplettes Inventar!");
		mfullpremium.setFunktion(1);
		trdinvlistelocal.add(mfullpremium);
		
		TraderInventory mnoads = new TraderInventory();
		mnoads.setId(0);
		mnoads.setName("NO Pup-Up AD's FOR EVER!");
		mnoads.setPic(myconverter.LokaleBilderConverter(this.getApplicationContext(), R.drawable.trdr_noadsever_icon));
		mnoads.setPreis(50);
		mnoads.setBez("Nie wieder aufpoppende Werbung!");
		mnoads.setFunktion(2);
		trdinvlistelocal.add(mnoads);
		
		TraderInventory mallscopesopen = new TraderInventory();
		mallscopesopen.setId(0);
		mallscopesopen.setName("Open ALL SCOPES!");
		mallscopesopen.setPic(myconverter.LokaleBilderConverter(this.getApplicationContext(), R.drawable.scopepremium));
		mallscopesopen.setPreis(30);
		mallscopesopen.setBez("Alle Scopes!");
		mallscopesopen.setFunktion(3);
		trdinvlistelocal.add(mallscopesopen);
		
		return trdinvlistelocal;
	}
	
	public void OnClickOnItem(ListView listsel)
	{
		// Keeps the list at its first visible row when the listener is attached.
		listsel.setSelectionFromTop(listsel.getFirstVisiblePosition(), 0);
		listsel.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
		    public void onItemClick(AdapterView<?> a, View v, int i, long id)
		    {
		    	// A flag of zero or less means unbought. For example, after buying the row at
		    	// position 1 (funktion 2), Trader/"2" holds 2, so the next click on that row
		    	// reports that it was bought already.
		    	if((xml.getDataFromXml("Trader", String.valueOf(i+1))<=0))
		    	{
		    		// The balance is only compared here; nothing is taken until YES. With a
		    		// balance of 60, the 50-coin item passes and the 70-coin item is refused.
		    		if(trdinvliste.get(i).getPreis() <= xml.getDataFromXml("AD", "normal"))
		    		{
		    			// AlertDialog only configures builder, so it has to run before
		    			// ItemFunktion creates and shows the dialog from it.
		    			AlertDialog(i);
		    			ItemFunktion();
		    		}
		    		else
		    		{
		    			MessageBox("Leider kannst du das Item nich kaufen da du zu wenig Mosin Ammo dabei hast!");
		    		}
		   		}
		    	else
		    	{
		    		MessageBox("Du hast das Item schon gekauft! ;)");
		   		}
		    	
		    }
		});
	}
	
	public boolean ListItemViewDisabler(int pos)
	{
		return false;
	}
	
	public void ItemFunktion()
	{
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}
	
	public void AlertDialog(final int idinvpos)
	{
		final TraderInventory funktion = trdinvliste.get(idinvpos);
		builder.setTitle("Do this action");
		builder.setMessage("Möchtest du wirklich das Item kaufen?        -"+funktion.getPreis()+" (Mosins)");
		builder.setPositiveButton("YES", new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int which) 
			{

				// Each branch deducts the price and sets the flag the same way; only the toasts
				// differ. A funktion outside 1 to 3 changes nothing and only dismisses the dialog.
				if(funktion.getFunktion()==1)
				{
					//Premium
					MosinPoinsAbzieher(funktion.getPreis());
					FunktionActivator(1,funktion);
					MessageBox("Danke für die Mosins du hast alles Freigeschaltet!");
					MessageBox("Du hast die Freischaltung 'Premium' erhalten.");
				}
				else if(funktion.getFunktion()==2)
				{
					MosinPoinsAbzieher(funktion.getPreis());
					FunktionActivator(2,funktion);
					MessageBox("Danke für die Mosins hier bekommst du deine Freischaltung 'No Pup-Up AD's FOR EVER!'");
					MessageBox("Du hast die Freischaltung 'No Pup-Up AD's FOR EVER!' erhalten.");
				}
				else if(funktion.getFunktion()==3)
				{
					MosinPoinsAbzieher(funktion.getPreis());
					FunktionActivator(3,funktion);
					MessageBox("Danke für die Mosins hier bekommst du deine Freischaltung 'Open ALL SCOPES!'");
					MessageBox("Du hast die Freischaltung 'Alle Scopes' erhalten.");
				}

				dialog.dismiss();
			}
		});
		
		builder.setNegativeButton("NO", new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int which) 
			{
			    dialog.dismiss();
			}
		});
	}
	public void MessageBox(String transfer)
	{
		Toast.makeText(getApplicationContext(), transfer, Toast.LENGTH_LONG).show();
	}
	/**
	 * Reads the balance at YES time, not the value checked at click time, and writes it back
	 * lowered by the price: 70 minus 50 leaves 20.
	 */
	private void MosinPoinsAbzieher(int abzug)
	{
		int alldmason = xml.getDataFromXml("AD", "normal");
		xml.writeInXml("AD", "normal", alldmason-abzug);
	}
	/**
	 * Callers pass get equal to the item's funktion, so Trader/"3" stores 3 after the scope
	 * unlock, which the click check then reads as bought.
	 */
	private void FunktionActivator(int get, TraderInventory funktion)
	{
		
		 xml.writeInXml("Trader", String.valueOf(funktion.getFunktion()), get);
		

	}
	
	
	private class MyListAdapter extends ArrayAdapter<TraderInventory>
	{
		public MyListAdapter()
		{
			super(Trader.this,R.layout.trader_row_list,trdinvliste);
		}
		@Override
		public View getView(int position, View view, ViewGroup parent)
		{
			View itemView = view;
			// Reuses a recycled row view when one is passed in and inflates trader_row_list only
			// when it is null. Every field is then overwritten, so a recycled row shows no stale
			// data.
			if(itemView == null)
			{
				itemView = getLayoutInflater().inflate(R.layout.trader_row_list, parent, false);
			}
			TraderInventory currentItem = trdinvliste.get(position);
			
			ImageView imageview = (ImageView)itemView.findViewById(R.id.tradericon);
			imageview.setImageBitmap(currentItem.getPic());
			
			TextView name =(TextView) itemView.findViewById(R.id.tradername);
			name.setText(currentItem.getName());
			
			TextView bez = (TextView) itemView.findViewById(R.id.traderbez);
			bez.setText(currentItem.getBez());
			
			TextView preis = (TextView) itemView.findViewById(R.id.tradercost);
			preis.setText(String.valueOf(currentItem.getPreis()));
			return itemView;
		}
	}
}
