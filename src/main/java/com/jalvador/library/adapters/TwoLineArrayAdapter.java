/*
 * Adapts a string-array resource for a spinner or list. Each row can show a second line from a
 * parallel array, an icon, and per-row enabled and bold state. getView draws the closed spinner
 * item, or defers to getDropDownView in list mode; getDropDownView inflates a new row on every
 * call. m_enabled and m_bolder are sized to the original array, and m_images and m_extended are
 * read at the same positions. An empty entry is a placeholder: it shows a description text
 * instead.
 */
package com.jalvador.library.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

public class TwoLineArrayAdapter extends ArrayAdapter<String> {

	private Context m_cContext;
	private int m_TextViewRes;
	private int m_TwoLineRes;
	/**
	 * -1 means there is no icon view, so no icon lookup is made.
	 */
	private int m_ImageViewRes =-1;
    /**
     * -1 means the row layout has no separator view.
     */
    private int m_SeparatorView =-1;
	public String[] m_original;
	private String[] m_extended;
	private boolean[] m_enabled;
	private boolean[] m_bolder;
	private int mColorEnabled;
	private int mColorDisabled;
	private boolean mColorsEnabledSet=false;
	private int m_DescriptionColor;
	private int m_RegularColor;
	private boolean m_DescriptionColorSet=false;
	private int[] m_images;
	private boolean m_hasDroppedDown;
	private int m_ComboIndicator;
	private String m_Description;
	private String m_SelectedDescription;
	private boolean m_AllEnabled;
	private boolean m_isListView=false;
	/**
	 * The visibility given to the icon view when a row's image entry is -1.
	 */
	private int m_HideMode=View.INVISIBLE;
	/**
	 * Position of the single-line title row in list mode; -1 means there is none.
	 */
	public int m_TitleIndex=-1;
	
	public TwoLineArrayAdapter(Context context, int textViewResourceId, int twoLineViewResourceId, int originalId) {
		// The parent gets the same array, so super.getView puts the m_original entry into text1.
		super(context, textViewResourceId, android.R.id.text1, context.getResources().getStringArray(originalId));
		Initialize(context, textViewResourceId, twoLineViewResourceId,originalId,0,null);
		m_Description=null;
	}

	public TwoLineArrayAdapter(Context context, int textViewResourceId, int twoLineViewResourceId, int originalId, int extendedId) {
		super(context, textViewResourceId, android.R.id.text1, context.getResources().getStringArray(originalId));
		Initialize(context, textViewResourceId, twoLineViewResourceId,originalId, extendedId,null);
		m_Description=null;
	}

	public TwoLineArrayAdapter(Context context, int textViewResourceId, int twoLineViewResourceId, int originalId, int extendedId, String Description) {
		super(context, textViewResourceId, android.R.id.text1, context.getResources().getStringArray(originalId));
		Initialize(context, textViewResourceId, twoLineViewResourceId, originalId, extendedId, Description);
	}

    private void Initialize(Context context, int textViewResourceId, int twoLineViewResourceId, int originalId, int extendedId, String Description) {
        m_cContext=context;
        m_TextViewRes=textViewResourceId;
        m_TwoLineRes=twoLineViewResourceId;
        m_original=context.getResources().getStringArray(originalId);
        // An id of 0 means there is no second line; m_extended stays null and text2 is hidden.
        if(extendedId!=0)	m_extended=context.getResources().getStringArray(extendedId);
        // Both flag arrays start all true, so every row is enabled and bold until changed.
        m_enabled=new boolean[m_original.length]; 
        m_bolder=new boolean[m_original.length]; 
        for(int x=0;x<m_enabled.length;x++){
            m_enabled[x]=true;
            m_bolder[x]=true;
        }
        m_hasDroppedDown=false;
        m_ComboIndicator=0;
        m_Description=Description;
        m_AllEnabled=true;
    }

    public void setAsListView() {
        m_isListView=true;
        m_TitleIndex=-1;
    }

    /**
     * The title row uses the single-line layout, has no separator and keeps its layout's own text
     * color.
     */
    public void setAsListView(int titleIndex) {
        m_isListView=true;
        m_TitleIndex=titleIndex;
    }

    public void SetSelectedDescription(String Description) {
		m_SelectedDescription=Description;
	}
	
	public void SetDescriptionColor(int Descriptioncolor, int Regularcolor) {
		m_DescriptionColor=Descriptioncolor;
		m_RegularColor=Regularcolor;
		m_DescriptionColorSet=true;
	}
		
	public void SetEnabledColors(int color_enabled, int color_disabled) {
		mColorEnabled=color_enabled;
		mColorDisabled=color_disabled;
		mColorsEnabledSet=true;
	}
		
	/**
	 * images is read by position without a bounds check, so it needs at least as many entries as
	 * there are rows. noResourceHandling is a View visibility constant.
	 */
	public void SetIcons(int imageViewId, int[] images, int noResourceHandling) {
		m_ImageViewRes =imageViewId;
		m_images=images;
		m_HideMode=noResourceHandling;
	}

	/**
	 * SetIcons must come first; with m_images null, reading its length throws.
	 */
	public void SetIcon(int Index, int ImageRes) {
        if(Index>=0 && Index<m_images.length)
    		m_images[Index]=ImageRes;
	}
		
	/**
	 * This affects only the combo indicator and the description color in getView, not the per-row
	 * m_enabled flags.
	 */
	public void SetEnabled(boolean ena) {
		m_AllEnabled=ena;
	}
	
	public void SetComboIndicator(int indicatorLayoutId) {
		m_ComboIndicator=indicatorLayoutId;
	}

	public void SetSeparatorView(int separatorViewId) {
		m_SeparatorView=separatorViewId;
	}
		
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Fill the layout:
		
		View v = null;
        // List mode draws every row, including the closed one, with the dropdown layout.
        if(m_isListView) {
            return getDropDownView(position, convertView, parent);
        }else if(m_hasDroppedDown || m_Description==null) {
	        // With no description, the row is the plain text from the parent adapter.
	        v=super.getView(position, convertView, parent);
            if(m_ComboIndicator!=0) {
		        View ds=v.findViewById(m_ComboIndicator);
		        if(m_AllEnabled)	ds.setVisibility(View.VISIBLE);
		        else				ds.setVisibility(View.INVISIBLE);
            }
        }else{
	        
	        // Regular color first, then the description color when the entry is an empty
	        // placeholder or the whole adapter is disabled.
	        v=super.getView(position, convertView, parent);
	        TextView tv=(TextView)v.findViewById(android.R.id.text1);
	        if(m_DescriptionColorSet) 		tv.setTextColor(m_RegularColor);
	        if(m_original[position].length() == 0 || !m_AllEnabled) {
	        	if(m_DescriptionColorSet)tv.setTextColor(m_DescriptionColor);
	        }
	         
	        // For example, with entries {"", "Red"} and description "Choose", position 0 shows
	        // "Choose".
	        if(m_original[position].length() == 0) {
	        	tv.setText(m_Description);	        		        	
	        }         
            if(m_ComboIndicator!=0) {
                View ds = v.findViewById(m_ComboIndicator);
                if (m_AllEnabled) ds.setVisibility(View.VISIBLE);
                else ds.setVisibility(View.INVISIBLE);
            }
        }

        return v;
    }


    @Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) 
	{
		LayoutInflater inflater=(LayoutInflater)m_cContext.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
	
		View v = null;
        // The title row has no separator
        int separatorView;

        // Only the title row in list mode takes the single-line layout; its separator id is
        // cleared because that layout has none.
        if (m_isListView && m_TitleIndex != -1 && position == m_TitleIndex) {
            v = inflater.inflate(m_TextViewRes, parent, false);
            separatorView=-1;
        }else{
            v = inflater.inflate(m_TwoLineRes, parent, false);
            separatorView=m_SeparatorView;
        }


        // An empty entry with no selected description becomes a bare View, so the placeholder
        // shows nothing in the dropdown.
        if(m_original[position].length() == 0 && m_SelectedDescription==null) {
        	return new View(m_cContext);
        }
		CheckedTextView  tv =(CheckedTextView)v.findViewById(android.R.id.text1);
		if(position>=0 && position<m_original.length)	tv.setText(m_original[position]);
		else tv.setText("");
		// An empty entry shows the selected description instead when one is set.
		if(m_original[position].length() == 0) {
        	if(m_SelectedDescription!=null) {
        		tv.setText(m_SelectedDescription);
        	}
		}
        // Color is skipped for the title row, so it keeps its layout's color.
        if (!m_isListView || m_TitleIndex == -1 || position != m_TitleIndex) {
            if (m_enabled[position]) {
                if (mColorsEnabledSet)
                    tv.setTextColor(mColorEnabled);
                else
                    tv.setTextColor(Color.rgb(44, 44, 44));
            } else {
                if (mColorsEnabledSet)
                    tv.setTextColor(mColorDisabled);
                else
                    tv.setTextColor(Color.rgb(0xd2, 0xd2, 0xd2));
            }
        }
        // Bold rows hide their separator and normal rows show it; the separator is only looked up
        // when the layout has one.
        if(m_bolder[position]) {
        	tv.setTypeface(null, Typeface.BOLD);
            if(separatorView!=-1) {
                View ss = v.findViewById(separatorView);
                ss.setVisibility(View.GONE);
            }
        }else{
        	tv.setTypeface(null, Typeface.NORMAL);
        	if(separatorView!=-1) {
	        	View ss=v.findViewById(separatorView);
	        	ss.setVisibility(View.VISIBLE);
        	}
        }
		
		CheckedTextView  ex=(CheckedTextView) v.findViewById(android.R.id.text2);
		
		ImageView iv=null;
		if(m_ImageViewRes!=-1)	iv = (ImageView) v.findViewById(m_ImageViewRes);	

		// With no image array, the icon view is removed from the layout.
		if(m_images==null) {
			if(iv!=null)	iv.setVisibility(View.GONE);
		}else{
			if(iv!=null) {
				// An entry of -1 means no icon; the view then takes m_HideMode, e.g. INVISIBLE
				// keeps the gap and GONE closes it.
				if(m_images[position]==-1)	iv.setVisibility(m_HideMode);
				else						iv.setImageResource(m_images[position]);
			}
		}
		if(m_extended==null) {
			ex.setVisibility(View.GONE);
		}else{
			// A position past the end of the second-line array gives an empty second line.
			if(position>=0 && position<m_extended.length)	ex.setText(m_extended[position]);
			else ex.setText("");
	        if(m_enabled[position]) {
	        	if(mColorsEnabledSet)	ex.setTextColor(mColorEnabled);
	        	else					ex.setTextColor(Color.rgb(0x2c, 0x2c, 0x2c));
	        }else{
	        	if(mColorsEnabledSet)	ex.setTextColor(mColorDisabled);
	        	else					ex.setTextColor(Color.rgb(0xd2, 0xd2, 0xd2));
	        }
		}
		
		// The row's enabled state mirrors its m_enabled flag.
		v.setEnabled(m_enabled[position]);
		v.setClickable(!m_enabled[position]);
					
		
		return v;
    }

    public void enableItem(int Index, boolean enable) {
    	if(Index<m_enabled.length && Index>=0)	m_enabled[Index]=enable;
    }

    /**
     * Indices out of range are skipped without error.
     */
    public void enableItem(int[] Index, boolean enable) {
    	for(int x=0; x<Index.length; x++) {
	    	if(Index[x]<m_enabled.length && Index[x]>=0)	m_enabled[Index[x]]=enable;    		
    	}
    }

    public void setBold(int Index, boolean bold) {
    	if(Index<m_bolder.length && Index>=0)	m_bolder[Index]=bold;
    }

    public void setBold(int[] Index, boolean bold) {
    	for(int x=0; x<Index.length; x++) {
	    	if(Index[x]<m_bolder.length && Index[x]>=0)	m_bolder[Index[x]]=bold;    		
    	}
    }

    /**
     * This sets the bold flag for every row at once.
     */
    public void setBold(boolean bold) {
    	for(int x=0;x<m_bolder.length;x++)	m_bolder[x]=bold;
    }

    /**
     * Returning false makes a ListView ask isEnabled for each row, so disabled rows cannot be
     * selected.
     */
    @Override
	public boolean areAllItemsEnabled() {
	    return false;
	}

	@Override
	public boolean isEnabled(int position) {
	    return m_enabled[position];
	}
	
	/**
	 * There are two view types when a title row or an empty first entry exists, so those rows are
	 * recycled apart from ordinary ones. Reading index 0 throws if the array is empty.
	 */
	@Override
	public int getViewTypeCount() {
        if (m_isListView && m_TitleIndex != -1) return 2;
        else if (m_original[0].length() == 0) return 2;
	    return 1;
	}

    @Override
	public int getItemViewType(int position) {
        // The title row and an empty first-entry placeholder are type 1; all other rows are type
        // 0.
        if (m_isListView && m_TitleIndex != -1  && position==m_TitleIndex) return 1;
	    if((position==0) && (m_original[0].length() == 0)) return 1;
	    return 0;
	}
}
