/*
 * Static helpers for the virtual-view layer. parseRectangle turns a bracketed four-value string
 * into a Material holding left, top, right and bottom in pixels, using toPx for rp values.
 * extractActionString reads one field from a view's action-param JSON. getExpressWidthRatio gives
 * the share of the screen width, in dp, that an express ad takes, with getDefaultSize supplying
 * its lower bound per layout type.
 */
package com.vivo.mobilead.unified.base.view.parse;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.Material;
import com.vivo.advv.Utils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.framework.ViewManager;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.util.VVLog;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.DensityUtil;
import com.vivo.mobilead.util.ScreenUtil;

import org.json.JSONObject;

import obfuscation.strings.strings.decode.decode.StringDecoder;
import obfuscation.strings.strings.decode.decode.StringUnpacker;

public final class VafParseUtils {

    public VafParseUtils() {

    }

    public static Material parseRectangle(VafContext context, String value) {
        if (value != null) {
            value = value.trim();
            // The trimmed value must start and end with the decoded delimiters. The text between
            // them is split by a decoded separator and must yield exactly four parts.
            if (value.startsWith(StringUnpacker.decode(new byte[]{}, 238)) && value.endsWith(StringDecoder.decode(new byte[]{}, 16))) {
                String[] pxValues = value.substring(1, value.length() - 1).split(StringUnpacker.decode(new byte[]{}, 84));
                if (pxValues.length == 4) {
                    float[] values = new float[pxValues.length];
                    int idx = 0;
                    try {
                        for (int i = 0; i < pxValues.length; i++) {
                            // Each part is read by its unit suffix: the first suffix is taken as
                            // raw pixels after stripping it, the second as rp converted through
                            // toPx, and a bare number as dp via Utils.dp2px.
                            if (pxValues[i].endsWith((StringUnpacker.decode(new byte[]{}, 88)))) {
                                values[i] = Float.parseFloat(pxValues[i].substring(0, pxValues[i].length() - StringUnpacker.decode(new byte[]{}, 88).length()));
                            } else if (pxValues[i].endsWith((StringDecoder.decode(new byte[]{}, 176)))) {
                                values[i] = toPx(context, Float.parseFloat(pxValues[i].substring(0, pxValues[i].length() - StringDecoder.decode(new byte[]{}, 176).length())));
                            } else {
                                values[i] = Utils.dp2px(Float.parseFloat(pxValues[i]));
                            }
                            // idx holds the last index parsed without error. A bad number ends the
                            // loop early, leaving idx below 3, so the check below rejects any
                            // partial result instead of returning zeros.
                            idx = i;
                        }
                    } catch (Exception ignore) {
                    }
                    if (idx == pxValues.length - 1) {
                        Material result = new Material();
                        result.setLeft(values[0]);
                        result.setTop(values[1]);
                        result.setRight(values[2]);
                        result.setBottom(values[3]);
                        return result;
                    }
                    // Reached when a part failed to parse, so nothing is built from half-filled
                    // values.
                    return null;
                } else {
                    // Logs the actual part count, for example 3 for a three-value string.
                    String log = StringDecoder.decode(new byte[]{}, 240) + pxValues.length;
                    VVLog.e(StringUnpacker.decode(new byte[]{}, 222), log);
                }
            } else {
                // Reached when the delimiters are missing. A null value skips logging and simply
                // returns null.
                VVLog.e(StringDecoder.decode(new byte[]{}, 214), StringUnpacker.decode(new byte[]{}, 190));
            }
        }
        return null;
    }

    public static int toPx(VafContext context, double rpValue) {
        // Without a context or a ViewManager, the rp value is only truncated toward zero. For
        // example, 12.7 becomes 12 with no scaling.
        int pxValue = (int) rpValue;
        if (context == null) {
            return pxValue;
        }
        ViewManager viewManager = context.getViewManager();
        if (viewManager != null) {
            pxValue = viewManager.rp2px(rpValue);
        }
        return pxValue;
    }

    /**
     * 从viewBase的actionParam json串中取出action字段
     */
    public static String extractActionString(ViewBase viewBase) {
        if (viewBase == null) {
            return "";
        }
        String viewBaseActionParam = viewBase.getActionParam();
        if (!TextUtils.isEmpty(viewBaseActionParam) && !com.vivo.advv.TextUtils.isEmpty(viewBaseActionParam)) {
            try {
                // Malformed JSON throws inside the try, so the caller receives an empty string,
                // never null.
                JSONObject jsonObject = new JSONObject(viewBaseActionParam);
                return JsonParserUtil.getString(StringUnpacker.decode(new byte[]{}, 4), jsonObject);
            } catch (Exception ignore) {
            }
        }
        return "";
    }

    /**
     * 获取默认的宽高
     */
    public static int[] getDefaultSize(int width) {
        // The argument picks a layout type from 1 to 7, not a pixel width. Any other value,
        // including 0, keeps 240 by 210. getExpressWidthRatio uses only the first element, as the
        // minimum width.
        int[] DEFAULT_BANNER_SIZE = new int[]{240, 210};
        switch (width) {
            case 1:
                DEFAULT_BANNER_SIZE = new int[]{240, 173};
                break;
            case 2:
                DEFAULT_BANNER_SIZE = new int[]{240, 125};
                break;
            case 3:
                DEFAULT_BANNER_SIZE = new int[]{240, 100};
                break;
            case 4:
                DEFAULT_BANNER_SIZE = new int[]{240, 100};
                break;
            case 5:
                DEFAULT_BANNER_SIZE = new int[]{240, 210};
                break;
            case 6:
                DEFAULT_BANNER_SIZE = new int[]{240, 210};
                break;
            case 7:
                DEFAULT_BANNER_SIZE = new int[]{131, 292};
                break;
            default:
                break;
        }
        return DEFAULT_BANNER_SIZE;
    }

    /**
     * 获取widthRatio
     */
    public static float getExpressWidthRatio(AdParams adParams, Context context, int width) {
        if (adParams == null || context == null) {
            return 1;
        }
        // Screen width is converted to dp so that it matches the dp-based express width. The zero
        // check below prevents division by zero.
        int actualScreenWidth = DensityUtil.px2dp(context, ScreenUtil.getScreenWidth(context));
        if (actualScreenWidth == 0) {
            return 1;
        }
        int[] defaultSize = getDefaultSize(width);
        // A width of 360 dp is used when the params carry -1, meaning no width was set.
        int expressWidth = 360;
        if (adParams != null && adParams.getNativeExpressWidth() != -1) {
            expressWidth = adParams.getNativeExpressWidth();
        }
        // The requested width is first capped at the screen width and only otherwise raised to the
        // layout minimum. On a 392 dp screen, 500 becomes 392 (ratio 1.0); 200 with type 1 rises
        // to 240 (about 0.61); with type 7 it stays 200 (about 0.51). If the minimum is larger
        // than the screen width, the ratio can exceed 1.
        if (expressWidth > actualScreenWidth) {
            expressWidth = actualScreenWidth;
        } else if (expressWidth < defaultSize[0]) {
            expressWidth = defaultSize[0];
        }

        return (float) expressWidth / (float) actualScreenWidth;
    }

}
