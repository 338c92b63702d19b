/*
 * Builds a share screen that loads ad SDK banners and interstitials on creation, decodes the promo
 * drawable into two bitmaps, and turns finger releases on five buttons into store links or
 * ACTION_SEND intents carrying a fixed promotional text. onCreate must run before any touch,
 * because it binds the buttons and decodes Sbitmap and bmImg. The share button and one of the
 * package-targeted buttons compress those bitmaps into the same TaldaVex.jpg in external storage.
 * onDestroy recycles both bitmaps, and the back key shows an app wall before the default handling.
 */
package com.taldavex.tool;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.mobmatrix.mmappwall.MM;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Registers itself as the touch listener of all five buttons, so each button action is chosen in
 * onTouch by comparing view references.
 */
public class ShareActivity extends Activity  implements View.OnTouchListener {
        Bitmap Sbitmap;
        public static final String APP_ID="YOUR_FACEBOOK_APP_ID";
        public static final String[] PERMISSIONS = new String[]{"publish_stream","read_stream", "offline_access"};
        Bitmap bit;
        public Handler mRunOnUi=new Handler();
        private String extStorageDirectory;
        public ProgressDialog mProgress;
        String filepath;
        public ImageView imgmodify;
        ImageView IV;
        Button share,whatsapp,wechat;
        private Button rate,more;
        FileOutputStream fo;
        public byte[] image;
        MM mm;
        int is;
        int score;
        int ss;
        /**
         * Built with this during field initialization, which is before onCreate; the SDK init call
         * in onCreate still runs before showAd, loadAd and showSlider use it.
         */
        private StartAppAd startAppAd = new StartAppAd(this);
        
        private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
        AdView adView;
		@Override
		public void onCreate(Bundle savedInstanceState) {
			 super.onCreate(savedInstanceState);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
				
				StartAppSDK.init(this, "YOUR_STARTAPP_DEV_ID", "YOUR_STARTAPP_APP_ID");
				setContentView(R.layout.share);
				mm = new MM(this);
				 startAppAd.showAd(); 
					startAppAd.loadAd();
					StartAppAd.showSlider(this); 
				
					 // The banner is created in code with a smart size and the unit id, attached
					 // to the admobAD container, then given a default request.
					 adView = new AdView(this);
			            adView.setAdSize(AdSize.SMART_BANNER);
			            adView.setAdUnitId(AD_UNIT_ID);
			            // admobAD in the share layout must be a LinearLayout, or this assignment
			            // throws ClassCastException.
			            LinearLayout layout = findViewById(R.id.admobAD);
			            layout.addView(adView);
			            AdRequest adRequest=new AdRequest.Builder().build();
			            adView.loadAd(adRequest);
			            
				 
				 if (Sbitmap != null) {
						Sbitmap.recycle();
					}
					// Sbitmap is the image the share button sends, decoded from the promo
					// drawable.
					Sbitmap = BitmapFactory.decodeResource(getResources(), R.drawable.promo);
			    share=findViewById(R.id.share_ShareMe);
			    whatsapp=findViewById(R.id.share_whatsapp);
			    wechat=findViewById(R.id.share_wechat);
			    rate=findViewById(R.id.share_rateme);
			    more= findViewById(R.id.share_moreapps);
			    
				  share.setOnTouchListener(this);
		        whatsapp.setOnTouchListener(this);
		        wechat.setOnTouchListener(this);
		        rate.setOnTouchListener(this);
		        more.setOnTouchListener(this);
					
		        extStorageDirectory = Environment.getExternalStorageDirectory()
		                .toString();
		        if (bmImg!= null) {
					bmImg.recycle();
					}
					// bmImg is a second, separate decode of the same drawable; its quality-100
					// JPEG bytes are stored in the public image array, while the wechat branch
					// later recompresses it at quality 75.
					bmImg = BitmapFactory.decodeResource(getResources(), R.drawable.promo);
				 ByteArrayOutputStream stream = new ByteArrayOutputStream();
				 bmImg.compress(Bitmap.CompressFormat.JPEG, 100, stream);
			     image = stream.toByteArray();
}


		/**
		 * Declared after onCreate, but as a field it is already null when onCreate first tests it.
		 */
		private Bitmap bmImg;
		
		
		/**
		 * Acts only on ACTION_UP, so a button fires once per release, not on press or move;
		 * returning true for every event consumes it, so the buttons' own click handling never
		 * runs.
		 */
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			   if(event.getAction()==MotionEvent.ACTION_UP ){
				   if(v==rate){
					   // Opens the app's store listing through ACTION_VIEW; startActivity throws
					   // ActivityNotFoundException if nothing can view the URL.
					   Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.taldavex.tool"));
				       startActivity(intent);  
				   }
				   if(v==more ){ 
					   Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample%20Studio&hl=en"));
				       startActivity(intent);  
				   }
				  
				   // This writes Sbitmap at quality 100 to TaldaVex.jpg in external storage,
				   // replacing any earlier copy, and then offers text plus that file through a
				   // chooser; if the write fails, the text goes alone.
				   if(v==share){
					        Intent shareIntent = new Intent(Intent.ACTION_SEND);
					        shareIntent.setType("text/*");
					        // The whole JPEG is built in memory before the file is opened, so the
					        // file receives it in a single write.
					        ByteArrayOutputStream stream = new ByteArrayOutputStream();
							Sbitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
							
							File f = new File(Environment.getExternalStorageDirectory()
									+ File.separator + "TaldaVex.jpg");
							try {
								// createNewFile returns false when the file already exists and
								// that result is ignored; opening the FileOutputStream then
								// truncates the file.
								f.createNewFile();
					        fo = new FileOutputStream(f);
					        fo.write(stream.toByteArray());
					        fo.close();
					        // The extra points at the fixed path /sdcard/TaldaVex.jpg, so it
					        // names the file written above only where that path resolves to the
					        // external storage directory.
					        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///sdcard/"+"TaldaVex.jpg"));
							} catch (IOException e) {
								e.printStackTrace();
								}
					        
					        shareIntent.putExtra(Intent.EXTRA_TITLE, "Apps Backup");
					         shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Apps Backup");
							shareIntent.putExtra(Intent.EXTRA_TEXT, "  Hi this is Application is very Usefull, I liked it Plz Check it Once"+"\n"+"https://play.google.com/store/apps/details?id=com.taldavex.tool");	
							 // Wrapping the intent in createChooser makes the system show a picker
							 // each time instead of using a remembered default app.
							 startActivity(Intent.createChooser(shareIntent, "share"));
							}
				   
				   // This writes bmImg at quality 75 to the same TaldaVex.jpg the share button
				   // uses, but the intent itself carries only text.
				   if(v==wechat){
					 //for Wechat
					 final Intent wechatIntent = new Intent(Intent.ACTION_SEND);
				        wechatIntent.setType("text/*");
				        
				        ByteArrayOutputStream stream = new ByteArrayOutputStream();
				        bmImg.compress(Bitmap.CompressFormat.JPEG, 75, stream);
				        File f = new File(Environment.getExternalStorageDirectory()
								+ File.separator + "TaldaVex.jpg");
				        try {
							f.createNewFile();
							// This local fo shadows the field of the same name, so this branch
							// leaves the field unchanged.
							FileOutputStream fo = new FileOutputStream(f);
							
							fo.write(stream.toByteArray());
							fo.close();
							} catch (IOException e) {
								e.printStackTrace();}
				       
				        // setPackage limits resolution to that one package, so the chooser offers
				        // only its matching activities.
				        wechatIntent.setPackage("com.tencent.mm");
						wechatIntent.putExtra(Intent.EXTRA_TEXT, "  Hi this is Application is very Usefull, I liked it Plz Check it Once"+"\n"+"https://play.google.com/store/apps/details?id=com.taldavex.tool");	
				        startActivity(Intent.createChooser(wechatIntent, "Share with"));
					}
				   if(v==whatsapp){

					   // Unlike the other two send branches, nothing is written to storage here;
					   // only the text is sent.
					   final Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
						        whatsappIntent.setType("text/*");
						        whatsappIntent.setPackage("com.whatsapp");
						        whatsappIntent.putExtra(Intent.EXTRA_TEXT, "  Hi this is Application is very Usefull, I liked it Plz Check it Once"+"\n"+"https://play.google.com/store/apps/details?id=com.taldavex.tool");	
						        startActivity(Intent.createChooser(whatsappIntent, "Share with"));
						}
			   }
			   
			 return true;  
	
		}
		@Override
		protected void onDestroy() 
    	{
    		// Both fields are null-checked but not cleared, so after this they still reference
    		// recycled bitmaps.
    		super.onDestroy();
  		  if (bmImg != null) {
  				bmImg.recycle();
  				}
  		  if (Sbitmap != null) {
				Sbitmap.recycle();
  		  }
    	}
	 /**
	  * Shows string as a short toast in this activity's context.
	  */
	 public void MessageBox(String string) {
			Toast.makeText(this, string, Toast.LENGTH_SHORT).show();
		}
	 String username;
	 String nam;

	 @Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
		// For the back key the app wall is shown and the event still reaches super, so the default
		// back handling also runs; other keys go straight to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
				mm.ShowAppWall(this);
			
			}return super.onKeyDown(keyCode, event);
			
		}
		/**
		 * Static helper with no activity state; it can be called without a ShareActivity instance.
		 */
		public static class GenerateCsv {
		    /**
		     * Writes fileContent to sFileName, replacing earlier content because FileWriter is
		     * opened without append mode, and closes the writer in finally. It returns that
		     * already-closed writer, or null when the constructor threw. Errors are printed rather
		     * than thrown, so a non-null return only shows that the file was opened.
		     */
		    public static FileWriter generateCsvFile(File sFileName,String fileContent)
		    {
		        FileWriter writer = null;
		        try
		        {
		            writer = new FileWriter(sFileName);
		            writer.append(fileContent);
		            writer.flush();
		        }
		        catch(IOException e)
		        {
		             e.printStackTrace();
		        } 
		        finally
		        {
		            try {
		            	if (writer != null) {
		            		writer.close();
		            	}
					} catch (IOException e) {
						e.printStackTrace();
					}
		        }
		        return writer;
		    }
		}
}
