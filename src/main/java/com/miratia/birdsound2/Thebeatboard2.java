/*
 * Plays one of eighteen bundled bird-call clips when its button is tapped, and on a long press
 * copies that clip to a ringtones folder on external storage and registers it with the media
 * store. onCreate loads the banner ad and starts the push ad library. It then gives all eighteen
 * buttons one shared click listener and one shared long-click listener, and gives the image button
 * a stop listener. The field player1 is shared by the three listeners and onPause, and each of
 * them checks it for null first. On a long press the listener sets resnum and name and then calls
 * saveringtone, which calls savering; savering takes the clip from its parameter but the file name
 * from the name field, so name must be set before it runs.
 */
package com.miratia.birdsound2;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import com.HHNYECCX.uJNPGKel96190.Airpush;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Thebeatboard2 extends Activity {
	
	 /**
	  * Buttons are kept in fields so that the stop listener can reach them after onCreate returns.
	  */
	 Button btn1 = null;
		Button btn2 = null;
		Button btn3 = null;
		Button btn4 = null;
		Button btn5 = null;
		Button btn6 = null;
		Button btn7 = null;
		Button btn8 = null;
		Button btn9 = null;
		Button btn10 = null;
		Button btn11= null;
		Button btn12 = null;
		Button btn13 = null;
		Button btn14 = null;
		Button btn15 = null;
		Button btn16 = null;
		Button btn17 = null;
		Button btn18 = null;
		ImageButton stopbut = null;
		

		/**
		 * Null until the first tap, and null again after onPause. After the stop listener or a
		 * long press it is reset but stays assigned.
		 */
		private MediaPlayer player1 = null;
		
	     /**
	      * Used as the file stem and the media title suffix. It stays "default" until a long press
	      * picks a button.
	      */
	     private String name = "default";
		 /**
		  * Overwritten by each long press before it is passed to saveringtone.
		  */
		 private int resnum = R.raw.cuckoo1;
	 

	 	
		  @Override
		  public void onPause() {
		    // Releasing frees the decoder while the activity is hidden. Nulling the field lets the
		    // next tap create a fresh player, and nothing restarts playback on resume.
		    super.onPause();
		    if(player1 != null){
		      player1.release();
		      player1 = null;
		    }
		   
		  }
		  
		  	 /**
		  	  * Turns savering's result into a toast. Every false from savering, whether from
		  	  * reading the clip or writing the file, shows the same storage message.
		  	  */
		  	 public void saveringtone(int resnum)
		    
		  	{
		  		
		  		if(savering(resnum)){
		  			Toast.makeText(this,"Saved as Ringtone", Toast.LENGTH_SHORT).show();
		  		} else {
		  			Toast.makeText(this,"Failed - Check your SDCard", Toast.LENGTH_SHORT).show();
		  		}
		  		
		  		
		  	}
		  @Override
		  public void onCreate(Bundle savedInstanceState) {
		    super.onCreate(savedInstanceState);
		    setContentView(R.layout.main);

		    // The ad view must exist in R.layout.main, so setContentView has to run before this
		    // lookup.
		    AdView adView = (AdView)findViewById(R.id.adView);
	        adView.loadAd(new AdRequest());
	        
	        // The push and wall ad library is started with the application context rather than the
	        // activity.
	        Airpush airpush = new Airpush(getApplicationContext());
	        airpush.startPushNotification(false);
	        airpush.startSmartWallAd();
	       

	        // One listener serves all eighteen buttons, and the view id picks the raw clip. Any
	        // current player is stopped, released and dropped first, so two clips never play over
	        // each other.
	        View.OnClickListener startListener =  new View.OnClickListener() {
			      public void onClick(View v) {
			        if(player1 != null){
			          player1.stop();
			          player1.release();
			          player1 = null;
			        }
			        
			    
			        // The checks run in sequence with no else. Button ids are distinct, so at most
			        // one branch assigns player1, and an unknown id leaves it null.
			        if(v.getId()==R.id.Button01){
		        		   player1 = MediaPlayer.create(Thebeatboard2.this, R.raw.imperial_eagle1);
		        		}
			        if(v.getId()==R.id.Button02){
	        		   player1 = MediaPlayer.create(Thebeatboard2.this, R.raw.cuckoo1);
	        		}
			        if(v.getId()==R.id.Button03){
	        		   player1 = MediaPlayer.create(Thebeatboard2.this, R.raw.grebe1);
	        		}
			        if(v.getId()==R.id.Button04){
	        		   player1 = MediaPlayer.create(Thebeatboard2.this, R.raw.magpie1);
	        		}
			        if(v.getId()==R.id.Button05){
	        		   player1 = MediaPlayer.create(Thebeatboard2.this, R.raw.warbler1);
	        		}
			        if(v.getId()==R.id.Button06){
	        		   player1 = MediaPlayer.create(Thebeatboard2.this, R.raw.gull1);
	        		}
			        if(v.getId()==R.id.Button07){
	        		   player1 = MediaPlayer.create(Thebeatboard2.this, R.raw.song_thrush1);
	        		}
			        if(v.getId()==R.id.Button08){
	        		   player1 = MediaPlayer.create(Thebeatboard2.this, R.raw.starling1);
	        		}
			        if(v.getId()==R.id.Button09){
	        		   player1 = MediaPlayer.create(Thebeatboard2.this, R.raw.owl1);
	        		}
			        if(v.getId()==R.id.Button10){
	        		   player1 = MediaPlayer.create(Thebeatboard2.this, R.raw.robin1);
	        		}
			        if(v.getId()==R.id.Button11){
	        		   player1 = MediaPlayer.create(Thebeatboard2.this, R.raw.lapwing1);
	        		}
			        if(v.getId()==R.id.Button12){
	        		   player1 = MediaPlayer.create(Thebeatboard2.this, R.raw.ibis1);
	        		}
			        if(v.getId()==R.id.Button13){
	        		   player1 = MediaPlayer.create(Thebeatboard2.this, R.raw.goldfinch1);
	        		}
			        if(v.getId()==R.id.Button14){
	        		   player1 = MediaPlayer.create(Thebeatboard2.this, R.raw.azure_tit1);
	        		}
			        if(v.getId()==R.id.Button15){
	        		   player1 = MediaPlayer.create(Thebeatboard2.this, R.raw.pelican1);
	        		}
			        if(v.getId()==R.id.Button16){
	        		   player1 = MediaPlayer.create(Thebeatboard2.this, R.raw.nightingale1);
	        		}
			        if(v.getId()==R.id.Button17){
	        		   player1 = MediaPlayer.create(Thebeatboard2.this, R.raw.wagtail1);
	        		}
			        
			        if(v.getId()==R.id.Button18){
	        		   player1 = MediaPlayer.create(Thebeatboard2.this, R.raw.swallow1);
	        		}

			        
			        
			        // MediaPlayer.create returns null when a clip cannot be opened, and this guard
			        // covers that case. A player from create is already prepared, so start can be
			        // called without prepare, and looping is off so the clip plays once.
			        if(player1 != null) {
						  if (player1.isPlaying()) {
       	     			player1.stop();
       	     		}
			        player1.setLooping(false);
			         player1 .setVolume(1,1);
			         player1.setScreenOnWhilePlaying(true);
			          player1.start();
			         
			        }
			      }
			      
		    };
		    
		    // A long press saves the held button's clip as a ringtone instead of playing it.
		    View.OnLongClickListener longlistener = new View.OnLongClickListener() {
		 	   
                    public boolean onLongClick(View v) {
                   
                    	// reset halts any clip and returns the player to idle without freeing it.
                    	// The object stays assigned, and the next tap releases it before creating
                    	// a new one.
                    	if(player1 != null){
                    		player1.reset();
                    	}
                    	// Example: holding Button03 sets resnum to grebe1 and name to "03grebe1",
                    	// so savering writes 03grebe1.mp3 titled BirdSound-03grebe1. An unmatched
                    	// id keeps the values from the previous long press.
                    	if(v.getId()==R.id.Button01){
			        		   resnum = R.raw.imperial_eagle1;
			        		   name = "01imperial_eagle1";
			        		}
				        if(v.getId()==R.id.Button02){
		        		   resnum = R.raw.cuckoo1;
		        		   name = "02cuckoo1";
		        		}
				        if(v.getId()==R.id.Button03){
		        		   resnum = R.raw.grebe1;
		        		   name ="03grebe1";
		        		}
				        if(v.getId()==R.id.Button04){
		        		   resnum = R.raw.magpie1;
		        		   name ="04magpie1";
		        		}
				        if(v.getId()==R.id.Button05){
		        		   resnum = R.raw.warbler1;
		        		   name ="05warbler1";
		        		}
				        if(v.getId()==R.id.Button06){
		        		   resnum = R.raw.gull1;
		        		   name ="06gull1";
		        		}
				        if(v.getId()==R.id.Button07){
		        		   resnum = R.raw.song_thrush1;
		        		   name ="07song_thrush1";
		        		}
				        if(v.getId()==R.id.Button08){
		        		   resnum = R.raw.starling1;
		        		   name ="08starling1";
		        		}
				        if(v.getId()==R.id.Button09){
		        		   resnum = R.raw.owl1;
		        		   name ="09owl1";
		        		}
				        if(v.getId()==R.id.Button10){
		        		   resnum = R.raw.robin1;
		        		   name ="10robin1";
		        		}
				        if(v.getId()==R.id.Button11){
		        		   resnum = R.raw.lapwing1;
		        		   name ="11lapwing1";
		        		}
				        if(v.getId()==R.id.Button12){
		        		   resnum = R.raw.ibis1;
		        		   name ="12ibis1";
		        		}
				        if(v.getId()==R.id.Button13){
		        		   resnum = R.raw.goldfinch1;
		        		   name ="13goldfinch1";
		        		}
				        if(v.getId()==R.id.Button14){
		        		   resnum = R.raw.azure_tit1;
		        		   name ="14azure_tit1";
		        		}
				        if(v.getId()==R.id.Button15){
		        		   resnum = R.raw.pelican1;
		        		   name ="15pelican1";
		        		}
				        if(v.getId()==R.id.Button16){
		        		   resnum = R.raw.nightingale1;
		        		   name ="16nightingale1";
		        		}
				        if(v.getId()==R.id.Button17){
		        		   resnum = R.raw.wagtail1;
		        		   name ="17wagtail1";
		        		}
				        
				        if(v.getId()==R.id.Button18){
				        	resnum = R.raw.swallow1;
		        		   name ="18swallow1";
		        		}
				        
				        
                    	// resnum is passed explicitly, while savering reads name from the field
                    	// set just above.
                    	saveringtone(resnum);
                    	
                    	
                             // Returning false leaves the long press unconsumed.
                             return false;
                    }
                    
           };
           
           // Stops whatever is playing and marks every sound button clickable.
           View.OnClickListener stoplistener =  new View.OnClickListener() {

				  public void onClick(View v) {

					  
					  // Does nothing when no player exists yet or when onPause has released it.
					  if(player1!= null) {
					    	
       	     			// stop followed by reset leaves the player idle but still assigned, so the
       	     			// next tap can release it.
       	     			player1.stop();
       	     			player1.reset();
       	     	       btn1.setClickable(true);
       	     	       btn2.setClickable(true);
       	     	       btn3.setClickable(true);
       	     		   btn4.setClickable(true);
       	     		   btn5.setClickable(true);
       	     		   btn6.setClickable(true);
       	     	       btn7.setClickable(true);
       	     	       btn8.setClickable(true);
       	     	       btn9.setClickable(true);
       	     		   btn10.setClickable(true);
       	     		   btn11.setClickable(true);
       	     		   btn12.setClickable(true);
       	     		   btn13.setClickable(true);
       	     		   btn14.setClickable(true);
       	     		   btn15.setClickable(true);
       	     		   btn16.setClickable(true);
       	     		   btn17.setClickable(true);
       	     		   btn18.setClickable(true);
       	     		  	 
       	     		 
					  }
		        }
           };
		    // Each button is looked up in the layout and given both shared listeners. The view id
		    // inside each listener decides which clip is used.
		    btn1 = (Button) findViewById(R.id.Button01);
		    btn1.setOnClickListener(startListener);
		    btn1.setOnLongClickListener(longlistener);
		    
		    btn2 = (Button) findViewById(R.id.Button02);
		    btn2.setOnClickListener(startListener);
		    btn2.setOnLongClickListener(longlistener);
		    
		    btn3 = (Button) findViewById(R.id.Button03);
		    btn3.setOnClickListener(startListener);
		    btn3.setOnLongClickListener(longlistener);
		    
		    btn4 = (Button) findViewById(R.id.Button04);
		    btn4.setOnClickListener(startListener);
		    btn4.setOnLongClickListener(longlistener);
		    
		
		   
		    btn5 = (Button) findViewById(R.id.Button05);
		    btn5.setOnClickListener(startListener);
		    btn5.setOnLongClickListener(longlistener);
		   
		    btn6 = (Button) findViewById(R.id.Button06);
		    btn6.setOnClickListener(startListener);
		    btn6.setOnLongClickListener(longlistener);
		    
		    btn7 = (Button) findViewById(R.id.Button07);
		    btn7.setOnClickListener(startListener);
		    btn7.setOnLongClickListener(longlistener);
		    
		    btn8 = (Button) findViewById(R.id.Button08);
		    btn8.setOnClickListener(startListener);
		    btn8.setOnLongClickListener(longlistener);
		    
		    btn9 = (Button) findViewById(R.id.Button09);
		    btn9.setOnClickListener(startListener);
		    btn9.setOnLongClickListener(longlistener);
		    
		    btn10 = (Button) findViewById(R.id.Button10);
		    btn10.setOnClickListener(startListener);
		    btn10.setOnLongClickListener(longlistener);
		    
		    
		    btn11 = (Button) findViewById(R.id.Button11);
		    btn11.setOnClickListener(startListener);
		    btn11.setOnLongClickListener(longlistener);
		    
		    btn12 = (Button) findViewById(R.id.Button12);
		    btn12.setOnClickListener(startListener);
		    btn12.setOnLongClickListener(longlistener);
		    
		    btn13 = (Button) findViewById(R.id.Button13);
		    btn13.setOnClickListener(startListener);
		    btn13.setOnLongClickListener(longlistener);
		    
		    btn14 = (Button) findViewById(R.id.Button14);
		    btn14.setOnClickListener(startListener);
		    btn14.setOnLongClickListener(longlistener);
		    
		    btn15 = (Button) findViewById(R.id.Button15);
		    btn15.setOnClickListener(startListener);
		    btn15.setOnLongClickListener(longlistener);
		    
		    btn16 = (Button) findViewById(R.id.Button16);
		    btn16.setOnClickListener(startListener);
		    btn16.setOnLongClickListener(longlistener);
		    
		    btn17 = (Button) findViewById(R.id.Button17);
		    btn17.setOnClickListener(startListener);
		    btn17.setOnLongClickListener(longlistener);
		    
		    btn18 = (Button) findViewById(R.id.Button18);
		    btn18.setOnClickListener(startListener);
		    btn18.setOnLongClickListener(longlistener);
		    
		    stopbut = (ImageButton) findViewById(R.id.stopbut);
		    stopbut.setOnClickListener(stoplistener);

	  }
	  
	   /**
	    * Reads the whole raw clip into memory and writes it under the name field as an mp3 in a
	    * fixed ringtones folder. It then asks the media scanner to index the file and inserts a
	    * media-store row that marks it as a ringtone. It returns false only when reading or
	    * writing fails; the result of the scan request and of the insert is not checked.
	    */
	   public boolean savering(int resnum){
			
			   Resources res = getBaseContext().getResources();
			 
			   InputStream fIn = res.openRawResource(resnum);
			 
			   byte[] buffer = null;
			   try {
			     // available() supplies the buffer size, and one read call fills the buffer.
			     int size = fIn.available();
			     
			     buffer = new byte[size];
			     fIn.read(buffer);
			     fIn.close();
			   } catch (IOException e) {
			     // A read failure returns before any directory or file is created.
			     return false;
			   }
		 	
			   // An absolute path on external storage; each saved clip goes into this one folder.
			   String path = "/sdcard/media/audio/ringtones/";
			   // Example: name "10robin1" gives 10robin1.mp3. The .mp3 extension and the
			   // audio/mpeg type are fixed, whatever the raw clip's format.
			   String filename = name + ".mp3";
			   boolean exists = (new File(path)).exists();

			    // mkdirs creates any missing parent folders. Its result is not checked, so a
			    // failure surfaces as FileNotFoundException when the file is opened.
			    if (!exists){new File(path).mkdirs();}    
			 
			   FileOutputStream save = null;
			   try {
			     // FileOutputStream truncates an existing file, so saving the same button twice
			     // overwrites the earlier copy.
			     save = new FileOutputStream(path + filename);
			     save.write(buffer);
			     save.flush();
			     save.close();
			   } catch (FileNotFoundException e) {
			     // Reached when the folder is missing or the file cannot be opened for writing.
			     return false;
			   } catch (IOException e) {
			     // save is assigned on this path, because opening the stream failing is caught
			     // separately above.
			     try { save.close(); } catch (IOException e2) { }
			     return false;
			   }
			 
			   // The scan broadcast asks the media scanner to index the new file.
			   sendBroadcast(new Intent(
			       Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, 
			       Uri.parse("file://" 
              + path + filename)));
		 
			   // k names the same file that was just written, and its absolute path fills the DATA
			   // column.
			   File k = new File(path, filename);
		 
			   
			   ContentValues values = new ContentValues();
			   // These flags offer the clip as a ringtone, a notification sound and an alarm, but
			   // not as music.
			   values.put(MediaStore.MediaColumns.DATA, k.getAbsolutePath());
			   values.put(MediaStore.MediaColumns.TITLE,"BirdSound-"+ name);
			   values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg");
			   values.put(MediaStore.Audio.Media.ARTIST, "demoaudio ");
			   values.put(MediaStore.Audio.Media.IS_RINGTONE, true );
			   values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true  );
			   values.put(MediaStore.Audio.Media.IS_ALARM, true );
			   values.put(MediaStore.Audio.Media.IS_MUSIC, false);
		 
			   //Insert it into the database
			   getContentResolver().insert(MediaStore.Audio.Media.getContentUriForPath(k.getAbsolutePath()), values);
			  
			    // Returns true once the file is written, whatever the insert returned.
			    return true;
			}
}
