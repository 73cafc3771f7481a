/*
 * Shows a preview drawable for the ticket type picked in a spinner, matched by the item's display
 * text. The prompt entry clears the image by passing resource 0.
 */
package com.torvirex.ticketimage;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.torvirex.R;

public class TicketImageListener implements AdapterView.OnItemSelectedListener {
    /**
     * Static, so every instance shares this one field.
     */
    public static String defaultTicketType;
    ImageView ticketImage;

    public TicketImageListener(ImageView image) {
        this.ticketImage = image;
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Text matching none of the four strings leaves the current image unchanged.
        if (parent.getItemAtPosition(position).toString().equals("Select ticket type"))
            ticketImage.setImageResource(0);
        else if (parent.getItemAtPosition(position).toString().equals("Classic rectangle"))
            ticketImage.setImageResource(R.drawable.classic_rectangle_ticket);
        else if (parent.getItemAtPosition(position).toString().equals("Classic square(Bingo)"))
            ticketImage.setImageResource(R.drawable.classic_square_ticket);
        else if (parent.getItemAtPosition(position).toString().equals("Shapes"))
            ticketImage.setImageResource(R.drawable.shapes_ticket);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Only sets the shared static field. The image is left as it was.
        defaultTicketType = "classic_rectangle";
    }
}
