/*
 * Supplies the drawer rows from the list passed in, using that list directly for count and items.
 * A row is inflated once, its title and icon views are cached in a ViewHolder kept as the row's
 * tag, and recycled rows only get their text and image rebound.
 */
package com.app.marenhoos;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.data.MenuData;

import java.util.ArrayList;

public class MenuAdapter extends ArrayAdapter<MenuData> {
	Activity context;
	int width;
	ArrayList<MenuData> menu_data = new ArrayList<MenuData>();
	Typeface custom_font;

	public MenuAdapter(Activity context, ArrayList<MenuData> menu_data, int width) {
		super(context, R.layout.menu_rowlayout, menu_data);

		this.context = context;
		this.menu_data = menu_data;
		this.width = width;

		custom_font = Typeface.createFromAsset(context.getAssets(),
				"fonts/Verdana.ttf");
	}

	static class ViewHolder {
		public TextView menu_title;
		public ImageView menu_image;

	}

	@Override
	public int getCount() {
		return menu_data.size();
	}

	@Override
	public MenuData getItem(int position) {
		return menu_data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids simply follow the row position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;

		// The icon side is 12.5% of the width; for example, width 720 gives 720 × 0.5 × 25 / 100 =
		// 90 px.
		int w40 = (int) (((width * 0.5) * 25) / 100);
		// Only new rows are sized and given the font, and recycled rows keep the setup from their
		// first inflation.
		if (rowView == null) {
			LayoutInflater inflater = context.getLayoutInflater();
			rowView = inflater.inflate(R.layout.menu_rowlayout, null);

			// configure view holder
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.menu_title = (TextView) rowView
					.findViewById(R.id.txt_menu);
			viewHolder.menu_image = (ImageView) rowView
					.findViewById(R.id.menu_image);
			viewHolder.menu_image.getLayoutParams().width = w40;
			viewHolder.menu_image.getLayoutParams().height = w40;

			viewHolder.menu_title.setTypeface(custom_font);

			rowView.setTag(viewHolder);

		}

		// fill data
		ViewHolder holder = (ViewHolder) rowView.getTag();
		// Binding runs on every call, so a reused row always shows the item for the current
		// position.
		MenuData data = menu_data.get(position);
		holder.menu_title.setText(data.getTitle());
		holder.menu_image.setImageResource(data.getImage_id());

		return rowView;
	}

}
