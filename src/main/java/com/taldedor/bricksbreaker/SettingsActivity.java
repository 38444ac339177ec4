/*
 * Builds the settings screen, labelling its views from string resources and letting the player
 * pick audio on or off and one of three difficulty levels. The current choice in each group is
 * shown by disabling its button through disableBtn and enabling the others through enableBtn. Each
 * click plays the click sound, swaps those button states and writes the new value straight into
 * the static fields of Settings. Back closes the screen, and it first sets
 * GameSurfaceView.gameJustStarted if any difficulty button was pressed while the screen was open.
 */
package com.taldedor.bricksbreaker;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class SettingsActivity extends GameActivity
{	
	/**
	 * Tracks only this screen instance, so it starts false on every visit. Because the current
	 * level's button is disabled and cannot fire, a set flag normally means a different level was
	 * picked.
	 */
	Boolean difficultyChanged = false;
	
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_layout);
				
		TextView txtViewSettings = findViewById(R.id.textViewSettings);
		txtViewSettings.setText(getResources().getString(R.string.settings));
		
		TextView txtViewGameDifficulty = findViewById(R.id.TextViewGameDifficulty);
		txtViewGameDifficulty.setText(getResources().getString(R.string.gameDifficulty));
		
		Button audioOnBtn = findViewById(R.id.ButtonOn);
		audioOnBtn.setText(getResources().getString(R.string.on));
		
		Button audioOffBtn = findViewById(R.id.ButtonOff);
		audioOffBtn.setText(getResources().getString(R.string.off));	
		
		Button difficultyEasyBtn = findViewById(R.id.ButtonEasy);
		difficultyEasyBtn.setText(getResources().getString(R.string.easy));
		
		Button difficultyMediumBtn = findViewById(R.id.ButtonMedium);
		difficultyMediumBtn.setText(getResources().getString(R.string.medium));
		
		Button difficultyHardBtn = findViewById(R.id.ButtonHard);
		difficultyHardBtn.setText(getResources().getString(R.string.hard));
		
		Button backBtn = findViewById(R.id.ButtonBack);
		backBtn.setText(getResources().getString(R.string.back));
		
		// disable difficulty button for current selection (1 = easy, 2 = medium, 3 = hard)
		if (Settings.gameDifficulty == 1)
		{
			// A stored value outside 1 to 3 matches no branch, so all three difficulty buttons
			// keep the state they have in the layout.
			disableBtn(difficultyEasyBtn);			
		       
			enableBtn(difficultyMediumBtn);
		    enableBtn(difficultyHardBtn);
		}
		else if(Settings.gameDifficulty == 2)
		{
			
			disableBtn(difficultyMediumBtn);	    	   
			
			enableBtn(difficultyEasyBtn);
		    enableBtn(difficultyHardBtn);
		}
		else if(Settings.gameDifficulty == 3)
		{
			
			disableBtn(difficultyHardBtn);	    	   
			   
			enableBtn(difficultyMediumBtn);
		    enableBtn(difficultyEasyBtn);
		}
		
		
		// disable audio button for current selection
	    if (Settings.audio == true)
	    {
	       // The audio group always has exactly one disabled button, because the flag is either
	       // true or false.
	       disableBtn(audioOnBtn);	    	   
	       
	       enableBtn(audioOffBtn);
	    }
	    else
	    {
	       disableBtn(audioOffBtn);
	       
	       enableBtn(audioOnBtn);
	    }
	    	    
	    // activate audio buttons
	    audioOnBtn.setOnClickListener( new View.OnClickListener() 
	    {        	    	
	        public void onClick(View v) 
	        {
	        	playSound(btnClick);
	        	
	        	// Disabling the button that was just pressed blocks a repeat click on the value
	        	// already chosen.
	        	disableBtn(audioOnBtn);	    	   
	           
	        	enableBtn(audioOffBtn);
	            
	            Settings.audio = true;
	        }
	    });
	    
	    audioOffBtn.setOnClickListener( new View.OnClickListener() 
	    {        	    	
	        public void onClick(View v) 
	        {
	        	playSound(btnClick);
	        	
	        	disableBtn(audioOffBtn);
	            
	            enableBtn(audioOnBtn);
	            	            
	            Settings.audio = false;	           	           
	        }
	    });
	    
	    // activate game difficulty buttons
	    difficultyEasyBtn.setOnClickListener( new View.OnClickListener() 
	    {        	    	
	        public void onClick(View v) 
	        {
	        	// This must be set here because the back handler reads it to decide whether to
	        	// start a new game.
	        	difficultyChanged = true;
	        	
	        	playSound(btnClick);
	        	
	        	disableBtn(difficultyEasyBtn);
	            
	            enableBtn(difficultyMediumBtn);
	            enableBtn(difficultyHardBtn);
	            	            
	            // The value is stored in a static field, so the game sees it as soon as this
	            // screen finishes, with no result passed back.
	            Settings.gameDifficulty = 1;
	        }
	    });
	    
	    difficultyMediumBtn.setOnClickListener( new View.OnClickListener() 
	    {        	    	
	        public void onClick(View v) 
	        {
	        	difficultyChanged = true;
	        	
	        	playSound(btnClick);
	        	
	        	disableBtn(difficultyMediumBtn);	    	  
	        	
	        	enableBtn(difficultyHardBtn);
	        	enableBtn(difficultyEasyBtn);	            	            
	            
	            Settings.gameDifficulty = 2;
	        }
	    });
	    
	    difficultyHardBtn.setOnClickListener( new View.OnClickListener() 
	    {        	    	
	        public void onClick(View v) 
	        {        
	        	difficultyChanged = true;
	        	
	        	playSound(btnClick);
	        	
	        	disableBtn(difficultyHardBtn);	    	  
	        	
	        	enableBtn(difficultyMediumBtn);
	        	enableBtn(difficultyEasyBtn);	            	            
	            
	            Settings.gameDifficulty = 3;
	        }
	    });
	    
	    backBtn.setOnClickListener( new View.OnClickListener() 
	    {        	    	
	        public void onClick(View v) 
	        {
	        	playSound(btnClick);
	        	
	        	if (difficultyChanged)
	        	{
	        		// trigger a new game when they exit settings screen
	        		GameSurfaceView.gameJustStarted = true;        		
	        	}
	        		        	
	            // An audio change alone never sets gameJustStarted, so toggling sound keeps the
	            // current game.
	            finish();
	        }
	    });
	
	}
	

	// button enabled style
	public void enableBtn(Button b)
	{
		// A blue, clickable button marks a choice the player can still select.
		b.setBackgroundColor(Color.BLUE);	           	    	   
	    b.setEnabled(true);
	}
	
	// button disabled style
	public void disableBtn(Button b)
	{
		// A white, disabled button marks the active choice and makes it impossible to click.
		b.setBackgroundColor(Color.WHITE);	    	   
	    b.setEnabled(false);
	}
}
