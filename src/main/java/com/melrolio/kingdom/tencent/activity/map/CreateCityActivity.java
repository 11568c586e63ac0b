/*
 * Collects a name for a new city from one text field and returns it to the caller as an activity
 * result under CITY_NAME. The left title-bar button confirms the name. The trimmed text is checked
 * for length and for the characters '$' and '#'. An error shows a message, and dismissing it
 * closes the screen with no result. Only a name that passes every check ends the activity with
 * RESULT_OK.
 */
package com.melrolio.kingdom.tencent.activity.map;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.views.ActivityTemplate;

public class CreateCityActivity extends ActivityTemplate {

    /**
     * Extra key for the returned name; the caller reads the name back with this same constant.
     */
    public static final String CITY_NAME = "cityname";
    
    private EditText fieldNewName;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState, R.layout.map_create_city);   
	setupView();
    }

    private void setupView(){
	this.setTitleBarText(R.string.create_city);
        fieldNewName = (EditText) this.findViewById(R.id.field_new_name);
    }

    @Override
    public void onLeftBtnClick() {
	// Trimming first means a name made only of spaces counts as empty, and "  Rome  " is measured
	// as 4 characters and returned as "Rome".
	String cityTitle = fieldNewName.getText().toString().trim();        
        if ( cityTitle.length() > 15){
            showMessage(this.getString(R.string.error_city_name_too_long), new View.OnClickListener(){
                @Override
                public void onClick(View arg0) {
                    CreateCityActivity.this.finish();
                }});
        }else if(cityTitle.contains("$") || cityTitle.contains("#")){
            showMessage(this.getString(R.string.error_city_name_has_special_characters), new View.OnClickListener(){
                @Override
                public void onClick(View arg0) {
                    CreateCityActivity.this.finish();
                }}); 
        }else if(cityTitle.toString().equals("") || cityTitle.length() >= 15){
            // Empty names and names of exactly 15 characters are silently ignored.
            ;
        }else{
            Intent i = new Intent();
            i.putExtra(CITY_NAME, cityTitle.toString());
            setResult(RESULT_OK, i);
            finish();
        }        
    }  

}
