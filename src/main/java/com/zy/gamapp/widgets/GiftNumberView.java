/*
 * Fills one gift notice row: the sender's avatar and name, the gift name, a recipient phrase, a
 * gift thumbnail and an image for the quantity. initView inflates the layout and caches the
 * children. bindData then writes the passed values into them.
 */
package com.zy.gamapp.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zy.gamapp.R;
import com.zy.gamapp.utils.ImageLoader2;

public class GiftNumberView extends LinearLayout {


    public ImageView headImage;
    public TextView userNameText;
    public TextView giftNameText;
    public ImageView giftImage;
    public ImageView numberImage;
    public TextView whoText;

    public GiftNumberView(Context context) {
        // This constructor calls initView itself; the two-argument one chains to the
        // three-argument one, so each construction path inflates the layout once.
        super(context);
        initView();
    }

    public GiftNumberView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftNumberView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public final void initView() {
        // Attaching to this LinearLayout makes the inflated children direct content of this view,
        // so the findViewById calls below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_gift_number, this, true);
        headImage = findViewById(R.id.ivHead);
        userNameText = findViewById(R.id.tvUserName);
        giftNameText = findViewById(R.id.tvGiftName);
        giftImage = findViewById(R.id.tvGift);
        numberImage = findViewById(R.id.ivNumber);
        whoText = findViewById(R.id.tvWho);
    }

    /**
     * ftroom selects the quantity artwork; for example, 520 shows the 520 image and 100 shows
     * nothing.
     */
    public void bindData(boolean isToOther, String userName, String headUrl, String giftName, String giftUrl, int ftroom) {
        ImageLoader2.loadImage(getContext(), headImage, headUrl);
        userNameText.setText(userName);
        giftNameText.setText(giftName);
        // isToOther picks the phrase: true for a gift sent to the other user, false for one
        // received.
        if (isToOther) {
            whoText.setText("送给对方");
        } else {
            whoText.setText("送你    ");
        }

        // The gift image uses the thumbnail loader with a transform, while the avatar uses the
        // plain image loader.
        ImageLoader2.loadThumbnailWithTransform(getContext(), giftImage, giftUrl);
        // Only these counts have artwork; any other value clears numberImage.
        switch (ftroom) {
            case 10:
                numberImage.setImageResource(R.drawable.zentetec_ic_gift_number_10);
                break;
            case 30:
                numberImage.setImageResource(R.drawable.zentetec_ic_gift_number_30);
                break;
            case 66:
                numberImage.setImageResource(R.drawable.zentetec_ic_gift_number_66);
                break;
            case 99:
                numberImage.setImageResource(R.drawable.zentetec_ic_gift_number_99);
                break;
            case 188:
                numberImage.setImageResource(R.drawable.zentetec_ic_gift_number_188);
                break;
            case 520:
                numberImage.setImageResource(R.drawable.zentetec_ic_gift_number_520);
                break;
            case 1314:
                numberImage.setImageResource(R.drawable.zentetec_ic_gift_number_1314);
                break;
            case 3344:
                numberImage.setImageResource(R.drawable.zentetec_ic_gift_number_3344);
                break;
            default:
                numberImage.setImageDrawable(null);
                break;
        }


    }
}
