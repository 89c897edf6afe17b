/*
 * Builds a layered native ad template from a decrypted JSON config. initViews creates the views,
 * gives them resource ids and wraps the outer frame in a view holder. initData must run after
 * initViews because it reads the fields initViews creates. initData takes up to three rectangles
 * from the config, sizes this view to their union and offsets each child relative to that union.
 * setImage and addContent both add centered, full-size children to contentFrame.
 */
package adsdk.ui.render.nativead.templates;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ex.game.vivo.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import adsdk.core.internal.text.codec.AltStringDecoder;
import adsdk.core.internal.text.codec.StringDecoder2;
import adsdk.ui.render.nativead.ActivityHolder;
import adsdk.ui.render.nativead.TemplateViews;
import adsdk.ui.render.nativead.base.BaseHolder;
import adsdk.ui.support.util.log.Logger2;

public class LayeredTemplateView extends BaseHolder {

    /**
     * Receives the image, any ad content and the horizontal container, and is registered as the
     * holder's image id.
     */
    public FrameLayout contentFrame;
    public View backgroundView;
    /**
     * Only its background color and bounds are set here, from the second items entry, and its id
     * is registered as the holder's text id.
     */
    public TextView textView;
    public FrameLayout outerFrame;
    /**
     * Horizontal row that initData places at the bottom-right of contentFrame and then passes to
     * addToContainer.
     */
    public LinearLayout linearLayout;

    public LayeredTemplateView(Context context, ActivityHolder holder) {
        super(context, holder);
        Logger2.log(StringDecoder2.decode(new byte[]{}, 207), StringDecoder2.decode(new byte[]{}, 33) + holder);
    }

    @Override
    public boolean initData() {
        JSONObject json;
        try {
            // The inherited decryptor produces the config text. A JSONException from parsing skips
            // the whole layout block, but the container setup after the catch still runs.
            String decrypted = decryptor.decrypt(StringDecoder2.decode(new byte[]{}, 192));
            json = new JSONObject(decrypted);
            Logger2.log(StringDecoder2.decode(new byte[]{}, 32), AltStringDecoder.decode(new byte[]{}, 255) + decrypted);

            JSONObject content = json.optJSONObject(StringDecoder2.decode(new byte[]{}, 187));
            JSONArray items = json.optJSONArray(StringDecoder2.decode(new byte[]{}, 174));
            // Layout is applied only when the content object exists and items is non-empty;
            // otherwise the children keep the wrap-content setup from initViews.
            if (items != null && items.length() > 0 && content != null) {
                JSONObject item = items.optJSONObject(0);
                JSONObject image = null;

                // The second entry is optional. When it is missing, image stays null and its
                // rectangle falls back to the first item's rectangle.
                if (items.length() > 1) {
                    image = items.optJSONObject(1);
                    if (image != null) {
                        String bg = image.optString(AltStringDecoder.decode(new byte[]{}, 20));
                        // The color is applied only when the string is non-empty and contains the
                        // decoded marker; Color.parseColor then turns it into a color int.
                        if (!TextUtils.isEmpty(bg) && bg.contains(AltStringDecoder.decode(new byte[]{}, 61))) {
                            textView.setBackgroundColor(Color.parseColor(bg));
                        }
                    }
                }

                String textBg = item.optString(StringDecoder2.decode(new byte[]{}, 175));
                if (!TextUtils.isEmpty(textBg) && textBg.contains(StringDecoder2.decode(new byte[]{}, 31))) {
                    backgroundView.setBackgroundColor(Color.parseColor(textBg));
                }

                // item layout
                int itemLeft = item.optInt(AltStringDecoder.decode(new byte[]{}, 141));
                int itemTop = item.optInt(AltStringDecoder.decode(new byte[]{}, 84));
                int width1 = item.optInt(AltStringDecoder.decode(new byte[]{}, 223));
                int height1 = item.optInt(StringDecoder2.decode(new byte[]{}, 6));
                // Each right and bottom edge is the origin plus the size, so left 10 with width
                // 200 gives right 210.
                int right1 = itemLeft + width1;
                int bottom1 = itemTop + height1;

                // image layout
                int imgLeft = itemLeft, imgTop = itemTop, width2 = width1, height2 = height1;
                int right2, bottom2;
                // Without a second entry, rectangle 2 equals rectangle 1, so it cannot widen the
                // union.
                if (image != null) {
                    imgLeft = image.optInt(AltStringDecoder.decode(new byte[]{}, 84));
                    imgTop = image.optInt(StringDecoder2.decode(new byte[]{}, 32));
                    width2 = image.optInt(StringDecoder2.decode(new byte[]{}, 173));
                    height2 = image.optInt(AltStringDecoder.decode(new byte[]{}, 204));
                    right2 = imgLeft + width2;
                    bottom2 = imgTop + height2;
                } else {
                    right2 = right1;
                    bottom2 = bottom1;
                }

                // content layout
                int contentLeft = content.optInt(AltStringDecoder.decode(new byte[]{}, 225));
                int contentTop = content.optInt(AltStringDecoder.decode(new byte[]{}, 36));
                int width3 = content.optInt(AltStringDecoder.decode(new byte[]{}, 252));
                int height3 = content.optInt(StringDecoder2.decode(new byte[]{}, 2));
                int right3 = contentLeft + width3;
                int bottom3 = contentTop + height3;

                // union rect of all layouts
                int minLeft = Math.min(Math.min(itemLeft, imgLeft), contentLeft);
                int minTop = Math.min(Math.min(itemTop, imgTop), contentTop);
                int maxRight = Math.max(Math.max(right1, right2), right3);
                int maxBottom = Math.max(Math.max(bottom1, bottom2), bottom3);
                int finalWidth = maxRight - minLeft;
                int finalHeight = maxBottom - minTop;

                // Margins place this view at the union's top-left corner inside its FrameLayout
                // parent, so the children's offsets below are measured from that corner.
                FrameLayout.LayoutParams mainLp = new FrameLayout.LayoutParams(finalWidth, finalHeight);
                mainLp.topMargin = minTop;
                mainLp.leftMargin = minLeft;
                setLayoutParams(mainLp);

                FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(width1, height1);
                // Child offsets are relative to the union origin. In the example, the item gets
                // left 10 and top 0, and content gets left 0 and top 30.
                lp1.topMargin = itemTop - minTop;
                lp1.leftMargin = itemLeft - minLeft;
                backgroundView.setLayoutParams(lp1);

                FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(width2, height2);
                lp2.topMargin = imgTop - minTop;
                lp2.leftMargin = imgLeft - minLeft;
                textView.setLayoutParams(lp2);

                FrameLayout.LayoutParams lp3 = new FrameLayout.LayoutParams(width3, height3);
                lp3.topMargin = contentTop - minTop;
                lp3.leftMargin = contentLeft - minLeft;
                contentFrame.setLayoutParams(lp3);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        FrameLayout.LayoutParams containerLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        containerLp.gravity = android.view.Gravity.BOTTOM | android.view.Gravity.RIGHT;
        // linearLayout gains contentFrame as its parent here. Android rejects adding a view that
        // already has a parent, so this part must run only once per instance.
        contentFrame.addView(linearLayout, containerLp);
        addToContainer(linearLayout);

        // viewList receives the background, content and text views in that order.
        viewList.add(backgroundView);
        viewList.add(contentFrame);
        viewList.add(textView);
        return true;
    }

    @Override
    public String getName() {
        return StringDecoder2.decode(new byte[]{}, 91);
    }

    @Override
    public void addContent(View view) {
        // Each added view fills contentFrame and is centered; views added later draw above earlier
        // ones.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        lp.gravity = android.view.Gravity.CENTER;
        contentFrame.addView(view, lp);
    }

    @Override
    public void initViews() {
        contentFrame = new FrameLayout(getContext());
        backgroundView = new View(getContext());
        textView = new TextView(getContext());
        outerFrame = new FrameLayout(getContext());
        linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        // Insertion order sets drawing order: contentFrame at the bottom, the colored background
        // view above it and textView on top.
        outerFrame.addView(contentFrame);
        outerFrame.addView(backgroundView);
        outerFrame.addView(textView);
        addView(outerFrame, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        // These ids let the holder find each view inside outerFrame.
        contentFrame.setId(R.id.med);
        backgroundView.setId(R.id.mmu);
        textView.setId(R.id.fwy);
        backgroundView.setBackgroundColor(Color.TRANSPARENT);
        textView.setBackgroundColor(Color.TRANSPARENT);
        linearLayout.setId(R.id.pq8);

        // The holder maps the text id to textView, the image id to contentFrame and the container
        // id to linearLayout.
        TemplateViews.ViewHolder holder = new TemplateViews.ViewHolder(outerFrame);
        holder.setTextId(R.id.fwy);
        holder.setImageId(R.id.med);
        holder.setContainerId(R.id.pq8);
        this.holder = holder;
    }

    @Override
    public void setImage(Bitmap bitmap) {
        // Each call adds a new ImageView, and FIT_CENTER keeps the bitmap's aspect ratio inside
        // contentFrame's bounds.
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setId(R.id.fef);
        imageView.setImageBitmap(bitmap);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        lp.gravity = android.view.Gravity.CENTER;
        contentFrame.addView(imageView, lp);
    }
}
