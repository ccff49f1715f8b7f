/*
 * Adapter that turns a list of SimpleData into one-line text rows. getView inflates a new row for
 * each position without reusing convertView and sets a font from assets. It then shows either a
 * no-data message or the item text, formatted by the ViewType given to the constructor.
 */
package module.common.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teldevo.FontsOverride;
import com.teldevo.R;

import java.util.List;

import module.common.bean.SimpleData;
import module.common.http.Response;

public class SimpleTextAdapter extends BaseAdapter {
	private ViewType type;
	private List<SimpleData> list;
	private Context mContext;
	public Typeface myTypeface;
	public SimpleTextAdapter(Context context, List<SimpleData> items,ViewType type) {
		mContext = context;
		list = items;
		this.type=type;
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View row=inflater.inflate(R.layout.item_simple_text, parent, false);
		// Loaded again on every getView call, and the font override is re-applied for each row.
		myTypeface = Typeface.createFromAsset(mContext.getAssets(),"Helvetica Neue_1.ttf");
		FontsOverride.setDefaultFont(mContext, "MONOSPACE", "Helvetica Neue_1.ttf");
		TextView textView=(TextView) row.findViewById(R.id.textViewItem);
		textView.setTypeface(myTypeface);
		SimpleData data= list.get(position);
		// A failed result replaces the row text whatever the ViewType.
		if(Response.RESPONSE_RESULT.failed==data.result)
		{
			textView.setText("No Data Found.");
		}		
		else
		{
			// Example: name "Gyms" with count 12 gives "Gyms (12)" under Simple_Text_Count.
			// Get_Direction and NearBy hit default and keep the layout's own text.
			switch(type)
			{
			case Simple_Text:
				textView.setText(data.name);
				break;
			case Simple_Text_Count:
				textView.setText(data.name+" ("+data.count+")");
				break;
			default:
				break;
			}
			// The colour is set only for id "-100". Because each row is freshly inflated, the grey
			// cannot carry over to another position.
			if("-100".equals(data.id))textView.setTextColor(mContext.getResources().getColor(R.color.light_gray));
		}
		return row;
	}
}
