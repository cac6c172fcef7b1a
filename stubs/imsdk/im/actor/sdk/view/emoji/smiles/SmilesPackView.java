// Part of the stand-in for the IM SDK: a page of emoji in a grid; a tap records the emoji as recent
// and hands it to the listener.
package im.actor.sdk.view.emoji.smiles;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import im.actor.sdk.view.emoji.SmileProcessor;
import im.actor.sdk.view.emoji.keyboard.emoji.smiles.OnSmileClickListener;

import java.util.ArrayList;

public class SmilesPackView extends LinearLayout {
    private OnSmileClickListener onSmileClickListener;

    public SmilesPackView(Context context, SmileProcessor processor, ArrayList<Long> smiles, int countInRow,
                          int smileSize, int padding) {
        super(context);
        setOrientation(VERTICAL);
        LinearLayout row = null;
        for (int i = 0; i < smiles.size(); i++) {
            if (i % countInRow == 0) {
                row = new LinearLayout(context);
                row.setOrientation(HORIZONTAL);
                addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, smileSize));
            }
            final long code = smiles.get(i);
            final String smile = SmileProcessor.toString(code);
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_PX, smileSize - 2 * padding);
            cell.setText(processor.processEmojiMutable(smile, 0));
            cell.setOnClickListener(v -> {
                processor.getRecentController().push(code);
                if (onSmileClickListener != null) onSmileClickListener.onEmojiClicked(smile);
            });
            row.addView(cell, new LayoutParams(smileSize, smileSize));
        }
    }

    public void setOnSmileClickListener(OnSmileClickListener listener) { onSmileClickListener = listener; }
}
