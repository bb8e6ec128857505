/*
 * Holds the data of one item as plain fields with accessors, and builds the input widgets for
 * entering a new item. BackpackViewArray creates eleven views on the Context it is given and
 * returns them in a fixed order, so callers read them back by position. The second picture button
 * hands image capture to the system camera and names the output file itself. The inner
 * CameraDemoActivity runs its own capture with a request code and logs a successful result. The
 * Context field is separate from the parameter BackpackViewArray uses and is null after the
 * no-argument constructor.
 */
package alnoren;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;

import com.sdf.test.R;

import java.io.File;
import java.util.ArrayList;

public class BackpackListView 
{
    /**
     * Set by the one-argument constructor or setContext; BackpackViewArray never reads it, because
     * its own parameter of the same name shadows it.
     */
    private Context context;
    private Activity vactivity;
    
	/**
	 * Both default to 0 until their setters run; ressid_ is written through setRessource, not a
	 * setter named after it.
	 */
	private int anz_, ressid_;
	private String id_, name_, fundort_, bild3_, bild2_, bild_, beschreib_, slots, repair_, besucher_, writenby_, 
	crafton_, craftp1_,craftp2_,craftp3_,craftp4_, youtubelink_;

	/**
	 * Kept as a decoded Bitmap, while bild_, bild2_ and bild3_ are Strings.
	 */
	private Bitmap icon_;
	
	public BackpackListView()
	{
		
	}
	public BackpackListView(Context context)
	{
		setContext(context);
	}
	
	
	/**
	 * Each call creates new views, so two calls give two independent sets. The list is typed
	 * Object, so callers cast each entry by index: 0 and 1 are EditText, 2 to 4 Button, 5 and 6
	 * EditText, 7 Switch, 8 and 9 EditText, 10 Button.
	 */
	public ArrayList<Object> BackpackViewArray(Context context)
	{
		ArrayList<Object> BpV = new ArrayList<Object>();
		
		EditText ItemName = new EditText(context);
		// setText with a resource id puts the string in as real, editable text, so the field
		// starts filled with it rather than showing it as a hint.
		ItemName.setText(R.string.initemname);
		ItemName.setTextColor(Color.WHITE);
		BpV.add(ItemName);
		
		EditText ItemDesc = new EditText(context);
		ItemDesc.setText(R.string.initembesch);
		ItemDesc.setTextColor(Color.WHITE);
		BpV.add(ItemDesc);
		
		Button ItemPic1Auswahl = new Button(context);
		ItemPic1Auswahl.setText(R.string.initempic);		
		ItemPic1Auswahl.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick (View v) 
			{

			}
		});	
		BpV.add(ItemPic1Auswahl);
		
		Button ItemPic1 = new Button(context);
		ItemPic1.setText(R.string.initempic);		
		ItemPic1.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick (View v) 
			{
        		// Started with startActivity and no request code, so the capture result never
        		// comes back to this code; only the file written at the output location remains.
        		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

	        	// Needed because the Context may not be an Activity; starting an activity from a
	        	// non-Activity Context without this flag throws at runtime.
	        	cameraIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        	// EXTRA_OUTPUT tells the camera app where to write the full-size image: the
	        	// external storage root path with "/photo.jpg" appended, so every capture targets
	        	// the same file name.
	        	cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.parse(Environment.getExternalStorageDirectory().getPath() + "/photo.jpg"));
        		context.startActivity(cameraIntent);
	        	
        		File imagefile = new File(Environment.getExternalStorageDirectory().getPath(),"photo.jpg");
			}
		});	
		BpV.add(ItemPic1);
		
		Button ItemPic2 = new Button(context);
		ItemPic2.setText(R.string.initempic);		
		BpV.add(ItemPic2);
		
		EditText ItemSlots = new EditText(context);
		ItemSlots.setText(R.string.initemslots);
		ItemSlots.setTextColor(Color.WHITE);
		BpV.add(ItemSlots);
		
		EditText ItemLoc = new EditText(context);
		ItemLoc.setText(R.string.initemlocation);
		ItemLoc.setTextColor(Color.WHITE);
		BpV.add(ItemLoc);

		// A Switch rather than a text field, so the repair value is read as on or off.
		Switch ItemRepair = new Switch(context);
		ItemRepair.setText(R.string.initemrepairable);
		ItemRepair.setTextColor(Color.WHITE);
		BpV.add(ItemRepair);		
		
		EditText ItemWrite = new EditText(context);
		ItemWrite.setText(R.string.initemwritenby);
		ItemWrite.setTextColor(Color.WHITE);
		BpV.add(ItemWrite);
		
		EditText ItemYT = new EditText(context);
		ItemYT.setText(R.string.initemwyoutube);
		ItemYT.setTextColor(Color.WHITE);
		BpV.add(ItemYT);
		
		Button sendNewItem = new Button(context);
		sendNewItem.setText(R.string.initemsend);
		BpV.add(sendNewItem);
		
		return BpV;
	}	
	
	/**
	 * Starts the camera as soon as it is created and waits for the result under TAKE_PHOTO_CODE;
	 * onActivityResult logs only when both the code matches and the result is RESULT_OK, so a
	 * cancelled capture is ignored.
	 */
	public class CameraDemoActivity extends Activity
	{

	    int TAKE_PHOTO_CODE = 0;
	    public int count=0;

	    @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.trader_layout);

	        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	        
	        // Using startActivityForResult makes the framework call onActivityResult with this
	        // request code when the camera returns.
	        startActivityForResult(cameraIntent, TAKE_PHOTO_CODE);
	    }

	    @Override
	    protected void onActivityResult(int requestCode,int resultCode,Intent data) {

	        super.onActivityResult(requestCode, resultCode, data);

	        if (requestCode == TAKE_PHOTO_CODE && resultCode == RESULT_OK)
	        {
	            Log.d("CameraDemo", "Pic saved");
	        }
	    }
	}	
	
	public void setId_(String id_) {
		this.id_ = id_;
	}
	public void setName_(String name_) {
		this.name_ = name_;
	}
	/**
	 * Writes ressid_, which is read back through getRessid_.
	 */
	public void setRessource(int ressource) {
		this.ressid_ = ressource;
	}
	public void setIcon_(Bitmap icon_) {
		this.icon_ = icon_;
	}	
	/**
	 * The parameter is named ort_, but the value is stored in fundort_.
	 */
	public void setFundort_(String ort_) {
		this.fundort_ = ort_;
	}
	public String getFundort_() {
		return fundort_;
	}	
	public String getId_() {
		return id_;
	}
	public String getName_() {
		return name_;
	}
	public Bitmap getIcon_() {
		return icon_;
	}
	public int getAnz_() {
		return anz_;
	}
	public int getRessid_() {
		return ressid_;
	}
	public void setAnz_(int anz_) {
		this.anz_ = anz_;
	}
	public String getBild_() {
		return bild_;
	}
	public void setBild_(String bild_) {
		this.bild_ = bild_;
	}
	public Context getContext() {
		return context;
	}
	/**
	 * Replaces only the stored Context; views already built by BackpackViewArray keep the Context
	 * they were created with.
	 */
	public void setContext(Context context) {
		this.context = context;
	}
	public String getBeschreib_() {
		return beschreib_;
	}
	public void setBeschreib_(String besch_) {
		this.beschreib_ = besch_;
	}
	public String getBild2_() {
		return bild2_;
	}
	public void setBild2_(String bild2_) 
	{
		this.bild2_ = bild2_;
	}
	public String getBild3_() {
		return bild3_;
	}
	public void setBild3_(String bild3_) {
		this.bild3_ = bild3_;
	}
	public String getSlots() {
		return slots;
	}
	public void setSlots(String slots) {
		this.slots = slots;
	}
	public String getRepair_() {
		return repair_;
	}
	public void setRepair_(String repair_) 
	{
		this.repair_ = repair_;
	}
	public String getBesucher_() {
		return besucher_;
	}
	public void setBesucher_(String besucher_) {
		this.besucher_ = besucher_;
	}
	public String getWritenby_() {
		return writenby_;
	}
	public void setWritenby_(String writenby_) {
		this.writenby_ = writenby_;
	}
	public String getCrafton_() {
		return crafton_;
	}
	public void setCrafton_(String crafton_) {
		this.crafton_ = crafton_;
	}
	public String getCraftp1_() {
		return craftp1_;
	}
	public void setCraftp1_(String craftp1_) {
		this.craftp1_ = craftp1_;
	}
	public String getCraftp2_() {
		return craftp2_;
	}
	public void setCraftp2_(String craftp2_) {
		this.craftp2_ = craftp2_;
	}
	public String getCraftp3_() {
		return craftp3_;
	}
	public void setCraftp3_(String craftp3_) {
		this.craftp3_ = craftp3_;
	}
	public String getCraftp4_() {
		return craftp4_;
	}
	public void setCraftp4_(String craftp4_) {
		this.craftp4_ = craftp4_;
	}
	public String getYoutubelink_() {
		return youtubelink_;
	}
	public void setYoutubelink_(String youtubelink_) {
		this.youtubelink_ = youtubelink_;
	}

	
}
