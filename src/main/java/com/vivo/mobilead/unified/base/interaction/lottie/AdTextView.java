/*
 * Text node for an ad template that runs in two phases. First the setAttribute overloads gather
 * styling, sizes, text and per-type strings into fields, or hand expression values to the view
 * cache. Then onParseValueFinished scales those values and applies them to a NativeTextView, and
 * setRealText renders the current text. bindAd can be called afterwards: it uses
 * AdTextUtil.getTextType to pick one of the four type strings, or the material title, as the text.
 * It also sets the background from a loaded image or a fallback color. Sizes in dp or rp become
 * pixels when they are stored, and mScaleFactor is applied only at parse completion.
 */
package com.vivo.mobilead.unified.base.interaction.lottie;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdMaterial;
import com.vivo.advv.Utils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.Helper.RtlHelper;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.loader.StringLoader;
import com.vivo.advv.vaf.virtualview.view.image.ImageBase;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.AdTextUtil;
import com.vivo.mobilead.util.ColorUtil;
import com.vivo.mobilead.util.imageload.AsyncLoader;
import com.vivo.mobilead.util.imageload.loader.callback.ImageLoadCallback;

import java.io.File;

import encodedstrings.text.text.codec.codec.TextStringDecoder;
import encodedstrings.text.text.codec.codec.CodecStringDecoder;

public class AdTextView extends NativeViewBase {

    private int textColor = 0xFF000000;
    public NativeText.VVLineHeightSpannableStringBuilder spannableBuilder;
    private String text;
    private int bgColor;
    private String bgImageUrl;
    private String typeOneText;
    private String typeTwoText;
    private String typeThreeText;
    private String typeFourText;
    private boolean isHtml = false;
    private float lineSpacingMultiplier = 1.0f;
    private float lineSpacingExtra = 0.0f;
    /**
     * NaN marks "no line height set"; setRealText tests for it to choose between plain text and a
     * line-height span.
     */
    private float lineHeight = Float.NaN;
    /**
     * Integer.MAX_VALUE marks an unset limit, so onParseValueFinished leaves the native maximum
     * alone.
     */
    private int maxWidth = Integer.MAX_VALUE;
    private int maxHeight = Integer.MAX_VALUE;
    /**
     * -1 means unset; any other value takes priority and the max width and height are then
     * ignored.
     */
    private int maxEms = -1;
    /**
     * Index into TextUtils.TruncateAt.values(), so 0 is START and 2 is END; -1 leaves ellipsizing
     * off.
     */
    private int ellipsizeIndex = -1;
    private int borderWidth;
    private int bgImageAttrId;
    private int clickActionAttrId;
    private int textSizeAttrId;
    private int lineHeightAttrId;
    private int typeOneTextAttrId;
    private int typeTwoTextAttrId;
    private int typeThreeTextAttrId;
    private int typeFourTextAttrId;
    private NativeTextView nativeView;
    /**
     * Bit set read in onParseValueFinished: bit 0 bold, bit 1 bold-italic typeface, bit 2
     * underline, bit 3 strike-through.
     */
    private int styleFlags;
    private int maxLines;
    /**
     * Key into ImageBase.IMAGE_SCALE_TYPE for the picture background; it defaults to 1 when no
     * attribute sets it.
     */
    public int imageScaleType = 1;

    /**
     * The string loader turns attribute names into ids once here, so the setAttribute overloads
     * can compare keys against these fields rather than against fixed constants.
     */
    public AdTextView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        nativeView = new NativeTextView(context.forViewConstruction());
        __mNative = nativeView;
        StringLoader stringLoader = context.getStringLoader();
        bgImageAttrId = stringLoader.getStringId(TextStringDecoder.decode(new byte[]{}, 221), false);
        clickActionAttrId = stringLoader.getStringId(CodecStringDecoder.decode(new byte[]{}, 160), false);
        textSizeAttrId = stringLoader.getStringId(CodecStringDecoder.decode(new byte[]{}, 128), false);
        lineHeightAttrId = stringLoader.getStringId(TextStringDecoder.decode(new byte[]{}, 112), false);
        typeOneTextAttrId = stringLoader.getStringId(CodecStringDecoder.decode(new byte[]{}, 144), false);
        typeTwoTextAttrId = stringLoader.getStringId(TextStringDecoder.decode(new byte[]{}, 172), false);
        typeThreeTextAttrId = stringLoader.getStringId(CodecStringDecoder.decode(new byte[]{}, 86), false);
        typeFourTextAttrId = stringLoader.getStringId(TextStringDecoder.decode(new byte[]{}, 195), false);
    }


    /**
     * Static accessor that the anonymous image callback in bindAd uses to reach the native view.
     */
    public static NativeTextView getNativeView(AdTextView view) {
        return view.nativeView;
    }

    @Override
    public void onParseValueFinished(float scaleFactor) {
        super.onParseValueFinished(scaleFactor);
        // Gravity is mirrored for right-to-left layouts before its bits are mapped to Android
        // gravity below.
        if (isRtl()) {
            mGravity = RtlHelper.resolveRtlGravity(mGravity);
        }
        nativeView.setScaleType(ImageBase.IMAGE_SCALE_TYPE.get(imageScaleType));
        // When maxEms is set, the width and height caps are skipped entirely, even if they were
        // also set.
        if (maxEms != -1) {
            nativeView.setMaxEms(maxEms);
        } else {
            if (maxWidth != Integer.MAX_VALUE) {
                nativeView.setMaxWidth((int) (maxWidth * mScaleFactor));
            }
            if (maxHeight != Integer.MAX_VALUE) {
                nativeView.setMaxHeight((int) (maxHeight * mScaleFactor));
            }
        }
        // Border width and radii are scaled here, not when stored; radii are truncated to int, so
        // radius 5 at scale 2.5 becomes 12.
        nativeView.setBorder(0, borderWidth * mScaleFactor);
        nativeView.setBorderTopLeftRadius((int) (this.mBorderTopLeftRadius * mScaleFactor));
        nativeView.setBorderTopRightRadius((int) (this.mBorderTopRightRadius * mScaleFactor));
        nativeView.setBorderBottomLeftRadius((int) (this.mBorderBottomLeftRadius * mScaleFactor));
        nativeView.setBorderBottomRightRadius((int) (this.mBorderBottomRightRadius * mScaleFactor));
        nativeView.setTextColor(textColor);

        // Anti-aliasing is always on. For example, styleFlags 5 (bits 0 and 2) gives ANTI_ALIAS |
        // FAKE_BOLD | UNDERLINE.
        int flags = Paint.ANTI_ALIAS_FLAG;
        if ((styleFlags & (1 << 0)) != 0) {
            flags = flags | Paint.FAKE_BOLD_TEXT_FLAG;
        }
        if ((styleFlags & (1 << 3)) != 0) {
            flags = flags | Paint.STRIKE_THRU_TEXT_FLAG;
        }
        if ((styleFlags & (1 << 2)) != 0) {
            flags = flags | Paint.UNDERLINE_TEXT_FLAG;
        }
        nativeView.setPaintFlags(flags);
        if ((styleFlags & (1 << 1)) != 0) {
            nativeView.applyTypeface(null, Typeface.BOLD_ITALIC);
        }
        // maxLines uses setLines, which fixes the line count; 0 or a negative value leaves it
        // untouched.
        if (maxLines > 0) {
            nativeView.setLines(maxLines);
        }
        if (ellipsizeIndex >= 0) {
            nativeView.setEllipsize(TextUtils.TruncateAt.values()[ellipsizeIndex]);
        }
        // Within each group the first bit found wins: bits 0 to 2 choose left, right or center
        // horizontally, and bits 3 to 5 choose top, bottom or center vertically. For example,
        // mGravity 36 (bits 2 and 5) gives CENTER_HORIZONTAL | CENTER_VERTICAL.
        int gravity = 0;
        if ((mGravity & (1 << 0)) != 0) {
            gravity = Gravity.LEFT;
        } else if ((mGravity & (1 << 1)) != 0) {
            gravity = Gravity.RIGHT;
        } else if ((mGravity & (1 << 2)) != 0) {
            gravity = Gravity.CENTER_HORIZONTAL;
        }
        if ((mGravity & (1 << 3)) != 0) {
            gravity = gravity | Gravity.TOP;
        } else if ((mGravity & (1 << 4)) != 0) {
            gravity = gravity | Gravity.BOTTOM;
        } else if ((mGravity & (1 << 5)) != 0) {
            gravity = gravity | Gravity.CENTER_VERTICAL;
        }
        nativeView.setGravity(gravity);
        // 行间距处理
        nativeView.applyLineSpacing(lineSpacingExtra, lineSpacingMultiplier);
        // 文本处理
        if (!TextUtils.isEmpty(text)) {
            // A null or empty text is rendered as "" so that text from an earlier pass is cleared.
            setRealText(text);
        } else {
            setRealText("");
        }
    }

    @Override
    public boolean setAttribute(int key, float value) {
        if (super.setAttribute(key, value)) {
            return true;
        } else {
            if (key == -667362093) {
                lineSpacingMultiplier = value;
            } else if (key == -1118334530) {
                lineSpacingExtra = value;
            } else if (key == 506010071) {
                isHtml = value > 0;
            } else if (key == -515807685) {
                lineHeight = Utils.dp2px(value);
            } else if (key == -1003668786) {
                borderWidth = Utils.dp2px(Math.round(value));
            } else {
                return false;
            }
            return true;
        }
    }

    @Override
    public boolean setAttribute(int key, int value) {
        if (super.setAttribute(key, value)) {
            return true;
        } else {
            if (key == -1003668786) {
                borderWidth = Utils.dp2px(value);
            } else if (key == -1063571914) {
                textColor = value;
            } else if (key == -1048634236) {
                styleFlags = value;
            } else if (key == 102977279) {
                maxLines = value;
            } else if (key == 1554823821) {
                ellipsizeIndex = value;
            } else if (key == 506010071) {
                isHtml = value > 0;
            } else if (key == -667362093) {
                lineSpacingMultiplier = value;
            } else if (key == -1118334530) {
                lineSpacingExtra = value;
            } else if (key == 390232059) {
                nativeView.setMaxLines(value);
            } else if (key == -515807685) {
                lineHeight = Utils.dp2px(value);
            } else if (key == 400381634) {
                maxWidth = Utils.dp2px(value);
            } else if (key == -906066005) {
                maxHeight = Utils.dp2px(value);
            } else if (key == -1081163577) {
                maxEms = value;
            } else if (key == -1877911644) {
                imageScaleType = value;
            } else if (key == textSizeAttrId) {
                bgColor = value;
            } else if (key == lineHeightAttrId) {
                // 仅标记为已处理
            } else {
                return false;
            }
            return true;
        }
    }

    @Override
    public boolean setAttribute(int key, String value) {
        if (super.setAttribute(key, value)) {
            return true;
        } else {
            if (key == 3556653) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, key, value, 2);
                } else {
                    text = value;
                }
            } else if (key == -675792745) {
                // 仅标记为已处理
            } else if (key == -1003668786) {
                mViewCache.put(this, key, value, 1);
            } else if (key == -1063571914) {
                mViewCache.put(this, key, value, 3);
            } else if (key == -1048634236) {
                mViewCache.put(this, key, value, 8);
            } else if (key == -515807685) {
                mViewCache.put(this, key, value, 1);
            } else if (key == bgImageAttrId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, key, value, 2);
                } else {
                    bgImageUrl = value;
                }
            } else if (key == clickActionAttrId) {
                // A literal click-action value is ignored, but the key still counts as handled.
                if (Utils.isEL(value)) {
                    mViewCache.put(this, key, value, 2);
                }
            } else if (key == textSizeAttrId) {
                mViewCache.put(this, key, value, 3);
            } else if (key == lineHeightAttrId) {
                mViewCache.put(this, key, value, 3);
            } else if (key == typeOneTextAttrId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, key, value, 2);
                } else {
                    typeOneText = value;
                }
            } else if (key == typeTwoTextAttrId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, key, value, 2);
                } else {
                    typeTwoText = value;
                }
            } else if (key == typeThreeTextAttrId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, key, value, 2);
                } else {
                    typeThreeText = value;
                }
            } else if (key == typeFourTextAttrId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, key, value, 2);
                } else {
                    typeFourText = value;
                }
            } else {
                return false;
            }
            return true;
        }
    }

    @Override
    public boolean setRPAttribute(int key, float value) {
        if (super.setRPAttribute(key, value)) {
            return true;
        } else {
            if (key == -515807685) {
                lineHeight = rp2px(value);
            } else if (key == -1003668786) {
                borderWidth = rp2px(value);
            } else {
                return false;
            }
            return true;
        }
    }

    @Override
    public boolean setRPAttribute(int key, int value) {
        if (super.setRPAttribute(key, value)) {
            return true;
        } else {
            if (key == -515807685) {
                lineHeight = rp2px(value);
            } else if (key == 400381634) {
                maxWidth = rp2px(value);
            } else if (key == -906066005) {
                maxHeight = rp2px(value);
            } else if (key == -1003668786) {
                borderWidth = rp2px(value);
            } else {
                return false;
            }
            return true;
        }
    }


    /**
     * Html.fromHtml runs first when isHtml is set. If a line height was set, the lazily created
     * spannableBuilder is reused with that height times mScaleFactor.
     */
    public void setRealText(String t) {
        CharSequence charSequence = t;
        if (isHtml) {
            charSequence = Html.fromHtml(t);
        }
        if (!Float.isNaN(lineHeight)) {
            if (spannableBuilder == null) {
                spannableBuilder = new NativeText.VVLineHeightSpannableStringBuilder();
            }
            spannableBuilder.setContent(charSequence, lineHeight * mScaleFactor);
            nativeView.setText(spannableBuilder);
        } else {
            nativeView.setText(charSequence);
        }
    }

    /**
     * A null ad item, VafContext or construction context makes this return without changing the
     * view.
     */
    public void bindAd(AdItem adItem) {
        if (adItem == null) {
            return;
        }
        if (this.mContext == null) {
            return;
        }
        Context context = this.mContext.forViewConstruction();
        if (context == null) {
            return;
        }

        String content = "";
        // Type 1, 2 and 4 map straight to their stored strings. Type 3 prefers a non-empty
        // material title and falls back to typeThreeText. Any other type leaves the content empty.
        int type = AdTextUtil.getTextType(context, adItem);
        if (type == 1) {
            content = typeOneText;
        } else if (type == 2) {
            content = typeTwoText;
        } else if (type == 3) {
            AdMaterial material = adItem.getMaterial();
            if (AdTextUtil.isMaterialValid(material)) {
                if (material != null) {
                    String title = material.getTitle();
                    if (!TextUtils.isEmpty(title)) {
                        content = title;
                    }
                }
            }
            if (com.vivo.advv.TextUtils.isEmpty(content)) {
                content = typeThreeText;
            }
        } else if (type == 4) {
            content = typeFourText;
        }
        // Overwrites the parsed text, so a later onParseValueFinished shows the ad content rather
        // than the template text.
        this.text = content;


        String imageLoadUrl = bgImageUrl;
        int backgroundColor = bgColor;
        // A background color of 0, either unset or transparent, is replaced by a decoded default.
        if (backgroundColor == 0) {
            backgroundColor = ColorUtil.parseColor(TextStringDecoder.decode(new byte[]{}, 209));
        }
        if (com.vivo.advv.TextUtils.isEmpty(imageLoadUrl)) {
            // 没有背景图片，直接使用背景色值。
            nativeView.setTvBg(backgroundColor);
        } else {
            // Copied into a final local so that the anonymous callback can use the fallback color
            // in onError.
            final int defaultBgColor = backgroundColor;
            AsyncLoader.getInstance().loadImage(imageLoadUrl, new ImageLoadCallback() {
                @Override
                public void onBitmapLoaded(String key, Bitmap bitmap) {
                    super.onBitmapLoaded(key, bitmap);
                    // The color background is cleared to 0 so it does not cover the loaded
                    // picture.
                    AdTextView.getNativeView(AdTextView.this).setTvBg(0);
                    AdTextView.getNativeView(AdTextView.this).setPicBg(bitmap);
                }

                @Override
                public void onFileLoaded(String key, byte[] value, File diskFile) {
                    super.onFileLoaded(key, value, diskFile);
                    AdTextView.getNativeView(AdTextView.this).setTvBg(0);
                    AdTextView.getNativeView(AdTextView.this).setPicData(value, diskFile);
                }

                @Override
                public void onError(VivoAdError errorCode) {
                    AdTextView.getNativeView(AdTextView.this).setTvBg(defaultBgColor);
                }
            });
        }

        // The text is applied at once and does not wait for the image load to finish.
        setRealText(content);
    }

    /**
     * Factory the framework uses to create AdTextView instances; each build call returns a new
     * view.
     */
    public static class TextViewBuilder implements IBuilder {

        @Override
        public ViewBase build(VafContext context, ViewCache viewCache) {
            return new AdTextView(context, viewCache);
        }

    }

}
