/*
 * Draws a gauge in a unit square scaled to the view's shorter side, with a cached background
 * bitmap and a per-frame progress arc, needle bitmap and value text. The constructor reads styled
 * attributes, nests the ring rectangles and derives startAngle and anglePerTick from angleOffset
 * and the tick counts. onSizeChanged renders the border arc, face arc, ticks and optional range
 * labels into backgroundBitmap. onDraw copies that bitmap, then maps currentValue through
 * rangeValues to an angle. setTargetValue stores a target and invalidates; onDraw calls
 * animateNeedle, which moves currentValue toward it and invalidates again, so frames repeat until
 * the needle settles.
 */
package calmetix.lagremove;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

public class GaugeView extends View {
    /**
     * Fallback when gaugeRangeColors is absent; its single entry means the constructor builds just
     * one tick paint.
     */
    public static final int[] DEFAULT_COLORS = {Color.WHITE};
    /**
     * Semi-transparent black used as the default shadow for the tick, value and unit paints.
     */
    public static final int DEFAULT_SHADOW_COLOR = Color.argb(100, 0, 0, 0);
    /**
     * Segment boundaries used when gaugeRangeValues is absent. Seven boundaries give six segments,
     * and each segment spans one tick of arc in onDraw.
     */
    public static final float[] DEFAULT_RANGE_VALUES = {
            0f, 100f, 200f, 500f,
            1000f, 3000f, 5000f
    };

    /**
     * View-sized cache of the static gauge parts, rebuilt by onSizeChanged; it stays null before
     * the first layout, and onDraw then skips it.
     */
    public Bitmap backgroundBitmap;

    public float minValue;
    public float maxValue;
    /**
     * Degrees cut from each side of a full circle: the scale starts at (180 + angleOffset) % 360
     * and sweeps 360 - 2 * angleOffset, so the default 60 gives a start of 240 and a 240-degree
     * sweep.
     */
    public float angleOffset;
    /**
     * majorTickCount * minorTicksPerMajor is the number of tick intervals; the defaults give 10 *
     * 5 = 50 intervals and 51 drawn tick lines.
     */
    public int majorTickCount;
    public int minorTicksPerMajor;
    public int shadowColor;
    /**
     * Segment boundaries, expected in ascending order because onDraw tests currentValue between
     * each consecutive pair; each pair spans exactly one anglePerTick of arc.
     */
    public float[] rangeValues;
    /**
     * One color per tick paint; a parsed array has the same length as rangeValues, while the
     * default has one entry.
     */
    public int[] rangeColors;

    /**
     * The rectangles below are in unit-square coordinates, each inset from the previous one;
     * onDraw and onSizeChanged scale them by the shorter view side.
     */
    public RectF unitRect;
    public RectF outerBorderRect;
    public RectF middleRect;
    public RectF innerRect;
    public RectF faceRect;
    public RectF tickRect;

    public Paint facePaint;
    public Paint bitmapPaint;
    public Paint outerBorderPaint;

    public Typeface typeface;
    public Bitmap needleBitmap;
    public float startAngle;
    public float anglePerTick;

    /**
     * Value the needle moves toward; setTargetValue clamps it to minValue..maxValue when
     * clampToRange or showRangeScale is set.
     */
    public float targetValue;
    /**
     * Value currently shown; only animateNeedle and onRestoreInstanceState change it.
     */
    public float currentValue;
    public boolean needleInitialized;
    /**
     * Needle speed in value units per second; its sign picks the overshoot test in animateNeedle.
     */
    public float needleVelocity;
    public float needleAcceleration;
    /**
     * Time of the last animation step in milliseconds, or -1 when no step is in progress; -1 makes
     * the next animateNeedle call only record the time.
     */
    public long needleLastMoved = -1;
    /**
     * Draws the rangeValues labels into the background bitmap; the constructor leaves it false and
     * setShowRangeValues changes it.
     */
    public boolean showRangeLabels;

    public boolean showOuterRing;
    public boolean showInnerRing;
    public boolean showFace;
    public boolean showProgressArc;
    public boolean clampToRange;
    public boolean showRangeScale;
    /**
     * Insets as fractions of the unit square; each is 0 when the flag that gates it is off, which
     * collapses that ring gap.
     */
    public float outerMargin, outerRingInset, middleRingInset, innerRingInset, needleInset;

    public boolean showValueText;
    public String valueText;
    public String unitText;
    public float valueTextSize;
    public float unitTextSize;
    public int valueTextColor;
    public int unitTextColor;
    public Paint[] tickPaints;
    public Paint valuePaint;
    public Paint unitPaint;
    // Define default values
    private static final int DEFAULT_MAJOR_TICK_COUNT = 10;
    private static final int DEFAULT_MINOR_TICKS_PER_MAJOR = 5;
    private static final float DEFAULT_MIN_VALUE = 0f;
    private static final float DEFAULT_MAX_VALUE = 100f;
    /**
     * 60 degrees per side leaves a 240-degree scale.
     */
    private static final float DEFAULT_ANGLE_OFFSET = 60f;
    /**
     * Clamping happens when either clampToRange or showRangeScale is true; for example, with min 0
     * and max 100 a value of 150 becomes 100. The needle does not move here. The invalidate leads
     * to onDraw, and only its showRangeScale branch calls animateNeedle.
     */
    public void setTargetValue(float value) {
        if (clampToRange||showRangeScale){
            // Clamp the value to be within minValue and maxValue range
            if (value < minValue) {
                targetValue = minValue;
            } else if (value > maxValue) {
                targetValue = maxValue;
            } else {
                targetValue = value;
            }
        }else{
            // No clamping if clampToRange is false
            targetValue = value;
        }

        needleInitialized = true;
        invalidate();
    }

    /**
     * Reads all attributes before recycling the TypedArray, then builds rectangles from the
     * insets, paints from the colors and angles from the tick counts; each step depends on fields
     * set by the step before.
     */
    public GaugeView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ATTRIBUTE_IDS, 0, 0);

        // Visibility options
        showOuterRing      = ta.getBoolean(R.styleable.ATTRIBUTE_IDS_gaugeShowOuterRing, true);
        // showMiddleRing is only used to decide whether outerRingInset is read. The insets are
        // gated as follows: outerMargin by showOuterRing, outerRingInset by showMiddleRing,
        // middleRingInset by showInnerRing and innerRingInset by showFace.
        boolean showMiddleRing = ta.getBoolean(R.styleable.ATTRIBUTE_IDS_gaugeShowMiddleRing, true);
        showInnerRing      = ta.getBoolean(R.styleable.ATTRIBUTE_IDS_gaugeShowInnerRing, true);
        showFace           = ta.getBoolean(R.styleable.ATTRIBUTE_IDS_gaugeShowFace, true);
        showProgressArc    = ta.getBoolean(R.styleable.ATTRIBUTE_IDS_gaugeShowProgressArc, true);
        clampToRange       = ta.getBoolean(R.styleable.ATTRIBUTE_IDS_gaugeClampToRange, false);
        showRangeScale     = ta.getBoolean(R.styleable.ATTRIBUTE_IDS_gaugeShowRangeScale, true);
        showValueText      = ta.getBoolean(R.styleable.ATTRIBUTE_IDS_gaugeShowValueText, false);

        // Load padding / inset values
        outerMargin        = showOuterRing   ? ta.getFloat(R.styleable.ATTRIBUTE_IDS_gaugeOuterMargin, 0.03f) : 0f;
        outerRingInset     = showMiddleRing  ? ta.getFloat(R.styleable.ATTRIBUTE_IDS_gaugeOuterRingInset, 0.04f) : 0f;
        middleRingInset    = showInnerRing   ? ta.getFloat(R.styleable.ATTRIBUTE_IDS_gaugeMiddleRingInset, 0.05f) : 0f;
        innerRingInset     = showFace        ? ta.getFloat(R.styleable.ATTRIBUTE_IDS_gaugeFaceInset, 0.06f) : 0f;
        float textPadding  = ta.getFloat(R.styleable.ATTRIBUTE_IDS_gaugeTextPadding, 0.025f);
        float arcPadding   = ta.getFloat(R.styleable.ATTRIBUTE_IDS_gaugeArcPadding, 0.32f);

        // Needle/tick inset logic
        needleInset        = (clampToRange || showRangeScale)
                ? ta.getFloat(R.styleable.ATTRIBUTE_IDS_gaugeScaleInset, 0.015f)
                : 0f;

        minValue           = ta.getFloat(R.styleable.ATTRIBUTE_IDS_gaugeMinValue, DEFAULT_MIN_VALUE);
        maxValue           = ta.getFloat(R.styleable.ATTRIBUTE_IDS_gaugeMaxValue, DEFAULT_MAX_VALUE);
        angleOffset        = ta.getFloat(R.styleable.ATTRIBUTE_IDS_gaugeAngleOffset, DEFAULT_ANGLE_OFFSET);

        // The product of these two counts divides the scale sweep in the angle setup at the end of
        // the constructor.
        majorTickCount        = ta.getInteger(R.styleable.ATTRIBUTE_IDS_gaugeMajorTickCount, DEFAULT_MAJOR_TICK_COUNT);
        minorTicksPerMajor    = ta.getInteger(R.styleable.ATTRIBUTE_IDS_gaugeMinorTicksPerMajor, DEFAULT_MINOR_TICKS_PER_MAJOR);
        // Range data and tick paints are only set up when showRangeScale is true, and the angles
        // further down follow the same rule. Otherwise rangeValues, rangeColors, tickPaints,
        // startAngle and anglePerTick keep their defaults, and onDraw and onSizeChanged skip the
        // code that reads them.
        if (showRangeScale) {
            shadowColor           = ta.getColor(R.styleable.ATTRIBUTE_IDS_gaugeShadowColor, DEFAULT_SHADOW_COLOR);

            CharSequence[] values = ta.getTextArray(R.styleable.ATTRIBUTE_IDS_gaugeRangeValues);
            CharSequence[] colors = ta.getTextArray(R.styleable.ATTRIBUTE_IDS_gaugeRangeColors);

            // The boundary count comes from gaugeRangeValues, or is 7 when that attribute is
            // absent; the color loop below also runs this many times.
            int segmentCount = (values == null) ? DEFAULT_RANGE_VALUES.length : values.length;

            if (values != null) {
                rangeValues = new float[segmentCount];
                for (int i = 0; i < segmentCount; i++) {
                    // Each entry must parse as a float; Float.parseFloat throws
                    // NumberFormatException otherwise, and the view fails to inflate.
                    rangeValues[i] = Float.parseFloat(values[i].toString());
                }
            }else{
                rangeValues = DEFAULT_RANGE_VALUES;
            }

            // gaugeRangeColors needs at least segmentCount entries, or the loop throws
            // ArrayIndexOutOfBoundsException; extra entries are ignored. Color.parseColor throws
            // IllegalArgumentException on an unknown color string.
            if (colors != null) {
                rangeColors = new int[segmentCount];
                for (int i = 0; i < segmentCount; i++) {
                    rangeColors[i] = Color.parseColor(colors[i].toString());
                }
            }else{
                // Assigns the shared static array itself, so rangeColors has one entry.
                rangeColors = DEFAULT_COLORS;
            }

            showRangeLabels = false;
        }

        if (showValueText) {
            // A resource reference yields a nonzero id and is resolved through the context. A
            // literal string gives 0 and is used as read. A missing attribute becomes an empty
            // string, which onDraw treats as a request to show currentValue.
            int valueResId = ta.getResourceId(R.styleable.ATTRIBUTE_IDS_gaugeValueText, 0);

            String centerText = ta.getString(R.styleable.ATTRIBUTE_IDS_gaugeValueText);

            if (valueResId > 0) {
                centerText = context.getString(valueResId);  // String resource
            } else if (centerText == null) {
                centerText = "";
            }

            valueText = centerText;

            // Unit text follows the same rules; an empty unit string is not drawn at all.
            int unitResId = ta.getResourceId(R.styleable.ATTRIBUTE_IDS_gaugeUnitText, 0);

            String unitTextCustom = ta.getString(R.styleable.ATTRIBUTE_IDS_gaugeUnitText);

            if (unitResId > 0) {
                unitTextCustom = context.getString(unitResId);  // String resource
            } else if (unitTextCustom == null) {
                unitTextCustom = "";
            }
            unitText = unitTextCustom;

            valueTextColor     = ta.getColor(R.styleable.ATTRIBUTE_IDS_gaugeValueTextColor, Color.WHITE);
            unitTextColor      = ta.getColor(R.styleable.ATTRIBUTE_IDS_gaugeUnitTextColor, Color.WHITE);
            // Same attribute and default as in the range branch, so both reads agree; this read
            // also covers a view with the range scale off.
            shadowColor        = ta.getColor(R.styleable.ATTRIBUTE_IDS_gaugeShadowColor, DEFAULT_SHADOW_COLOR);

            // Sizes are fractions of the unit square; for example, 0.3 makes the value text 30% of
            // the view's shorter side.
            valueTextSize      = ta.getFloat(R.styleable.ATTRIBUTE_IDS_gaugeValueTextSize, 0.3f);
            unitTextSize = ta.getFloat(R.styleable.ATTRIBUTE_IDS_gaugeUnitTextSize, 0.1f);
        }

        // No attribute reads may follow this recycle.
        ta.recycle();

        Resources res = getResources();
        typeface = res.getFont(R.font.xolonium);
        needleBitmap = BitmapFactory.decodeResource(res, R.drawable.neddle);

        // Software rendering lets setShadowLayer apply to the tick lines, because hardware
        // acceleration on older Android versions draws shadow layers only for text.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // Normalized gauge area

        unitRect = new RectF(0f, 0f, 1f, 1f);
        outerBorderRect = new RectF(
                unitRect.left + outerMargin+0.085f,
                unitRect.top + outerMargin+0.085f,
                unitRect.right - outerMargin-0.085f,
                unitRect.bottom - outerMargin-0.085f
        );
        middleRect = new RectF(
                outerBorderRect.left + outerRingInset,
                outerBorderRect.top + outerRingInset,
                outerBorderRect.right - outerRingInset,
                outerBorderRect.bottom - outerRingInset
        );
        innerRect = new RectF(
                middleRect.left + middleRingInset,
                middleRect.top + middleRingInset,
                middleRect.right - middleRingInset,
                middleRect.bottom - middleRingInset
        );
        // The face inset is reduced by 0.015, so with showFace off (inset 0) faceRect is 0.015
        // larger than innerRect on each side.
        faceRect = new RectF(
                innerRect.left + (innerRingInset-0.015f) ,
                innerRect.top + (innerRingInset-0.015f),
                innerRect.right - (innerRingInset-0.015f),
                innerRect.bottom - (innerRingInset-0.015f)
        );
        // needleInset is 0 when both clampToRange and showRangeScale are false, and tickRect then
        // equals faceRect.
        tickRect = new RectF(
                faceRect.left + needleInset,
                faceRect.top + needleInset,
                faceRect.right - needleInset ,
                faceRect.bottom - needleInset
        );

        // Paint setup
        bitmapPaint = new Paint();
        bitmapPaint.setFilterBitmap(true);
        outerBorderPaint=getDefaultOuterBorderPaint();
        if (showRangeScale){
            // One paint per range color, so the default colors give a single paint; onSizeChanged
            // only draws with tickPaints[0].
            tickPaints = new Paint[rangeColors.length];

            for (int i = 0; i < tickPaints.length; i++) {
                tickPaints[i] = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
                tickPaints[i].setColor(rangeColors[i]);
                tickPaints[i].setStyle(Paint.Style.STROKE);
                tickPaints[i].setStrokeWidth(0.005f);
                // Text size and stroke are in unit-square coordinates; drawTickLabel scales text
                // up by 100 while shrinking the canvas by 0.01.
                tickPaints[i].setTextSize(0.05f);
                tickPaints[i].setTypeface(Typeface.SANS_SERIF);
                tickPaints[i].setTextAlign(Paint.Align.CENTER);
                tickPaints[i].setShadowLayer(0.005f,0.002f, 0.002f, shadowColor);
            }
        }
        if (showValueText) {
            valuePaint = getDefaultTextValuePaint();
            unitPaint = getDefaultTextUnitPaint();
        }
        facePaint = getDefaultFacePaint();


        // Angles and Ticks
        if (showRangeScale){
            // Canvas rotation is clockwise, so turning the upright tick by the default 240 degrees
            // puts the first tick at the lower left. That is 150 degrees in drawArc terms, next to
            // the arcs that start at 149.
            startAngle = (180 + angleOffset) % 360;
            float gaugeArcAngle = 360f - 2 * angleOffset;
            // With the defaults: 240 / (10 * 5) = 4.8 degrees per tick.
            anglePerTick = gaugeArcAngle / (majorTickCount * minorTicksPerMajor); // Calculate anglePerTick
        }
    }




    /**
     * Stroke for the background track arc drawn under the progress arc, 0.03 of the shorter view
     * side wide.
     */
    private Paint getDefaultOuterBorderPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(0.03F);
        paint.setColor(Color.parseColor("#2A2C33"));

        return paint;
    }

    /**
     * Advances currentValue one step toward targetValue with explicit Euler integration: position
     * moves by the old velocity times the elapsed seconds, then velocity grows by 5 times the
     * remaining distance. There is no damping; the needle stops only by snapping once it is within
     * 0.01 or past the target. Example: target 50 from rest, after one 0.1 s step velocity is 25,
     * after the next, position 2.5 and velocity 50.
     */
    public final void animateNeedle() {
        // Define a threshold to consider the needle has stopped moving
        final float stopThreshold = 0.01f;

        // Ensure that the needle only moves when the change in current value is significant enough
        if (Math.abs(currentValue - targetValue) > stopThreshold) {
            // -1 means there is no timestamp yet; the else branch records the time and recurses
            // once, and that second pass integrates over nearly zero seconds.
            if (-1 != needleLastMoved) {
                float secondsSinceLastUpdate = (System.currentTimeMillis() - needleLastMoved) / 1000f;
                // direction is taken from the velocity before this step's update.
                float direction = Math.signum(needleVelocity);
                needleAcceleration = 5f * (targetValue - currentValue);
                currentValue += (needleVelocity * secondsSinceLastUpdate);
                needleVelocity += (needleAcceleration * secondsSinceLastUpdate);

                // Check if we have overshot or if the needle is too close to the target
                if ((targetValue - currentValue) * direction < direction * stopThreshold
                        || Math.abs(targetValue - currentValue) <= stopThreshold) {
                    // With direction +1 the snap applies once currentValue is less than 0.01 below
                    // the target or beyond it. With -1 it applies once currentValue has passed
                    // below the target, and with 0 only the distance test applies. All motion
                    // state is reset so the next target starts from rest.
                    currentValue = targetValue;
                    needleVelocity = 0f;
                    needleAcceleration = 0f;
                    needleLastMoved = -1L;
                } else {
                    needleLastMoved = System.currentTimeMillis();
                }

                // This invalidate makes onDraw run again and call animateNeedle, which forms the
                // animation loop; the loop ends once the distance test at the top fails.
                invalidate();
            } else {
                needleLastMoved = System.currentTimeMillis();
                animateNeedle();
            }
        }
    }
    @Override
    public final void onDraw(Canvas canvas) {
        // 2D graphics are cached on bitmap to boost performance
        if (null != backgroundBitmap) {
            // Drawn before the canvas is scaled, because the bitmap already has the view's pixel
            // size and contains its own scaling.
            canvas.drawBitmap(backgroundBitmap, 0, 0, bitmapPaint);
        }

        // Scale canvas to percentage values
        float unit = Math.min(getWidth(), getHeight());
        // The shorter side becomes 1 unit and the longer side is centered with an offset in units;
        // for example, 1080 x 1920 px gives unit 1080, dx 0 and dy (1920 - 1080) / 2 / 1080 ≈
        // 0.389.
        float dx = (unit == getHeight()) ? (getWidth() - unit) / 2f / unit : 0f;
        float dy = (unit == getWidth()) ? (getHeight() - unit) / 2f / unit : 0f;

        canvas.scale(unit, unit);
        // Applied after the scale, so dx and dy are in units, not pixels.
        canvas.translate(dx, dy);

        if (showRangeScale){
            float valueAngle = -1f;
            int rangeIndex = -1;
            if (showProgressArc) {
                if (showRangeScale) {
                    // Finds the segment holding currentValue. rangeIndex is incremented on every
                    // pass, so when no pair matches it ends at rangeValues.length - 2 and the last
                    // segment is extrapolated.
                    for (int i = 0; i < rangeValues.length - 1; i++) {
                        rangeIndex++;
                        if (currentValue == rangeValues[i]) {
                            rangeIndex = i;
                            break;
                        } else if (currentValue == rangeValues[i + 1]) {
                            rangeIndex = i + 1;
                            break;
                        } else if (currentValue > rangeValues[i] && currentValue < rangeValues[i + 1]) {
                            rangeIndex = i;
                            break;
                        }
                    }
                    if (rangeIndex != -1 && rangeIndex < rangeValues.length - 1) {
                        // Example with defaults: currentValue 300 lies in 200..500 (index 2), so
                        // the angle is 2 * 4.8 + 100 * 4.8 / 300 = 11.2 and valueAngle is (240 +
                        // 11.2) % 360 = 251.2.
                        float baseAngle = rangeIndex * anglePerTick;
                        float interpolatedAngle = baseAngle +
                                ((currentValue - rangeValues[rangeIndex]) * anglePerTick) /
                                        (rangeValues[rangeIndex + 1] - rangeValues[rangeIndex]);
                        valueAngle = (startAngle + interpolatedAngle) % 360;
                    } else {
                        // Reached when rangeIndex is -1 because there are fewer than two
                        // boundaries, or when it points at the last boundary.
                        valueAngle = 0f;
                    }
                }
                float canvasWidthPercentage = 1.0f; // 100%
                float canvasHeightPercentage = 1.0f; // 100%
                Paint outerArc = new Paint(Paint.ANTI_ALIAS_FLAG);
                outerArc.setStyle(Paint.Style.STROKE);
                outerArc.setAntiAlias(true);
                int arcColor = Color.parseColor("#45E8BA");
                outerArc.setColor(arcColor);
                outerArc.setStrokeWidth(0.03F);
                float dynamicEndAngle = 0;
                // Turns valueAngle back into a sweep from the start of the arc by undoing the
                // modulo: 251.2 gives 11.2 and a wrapped 30 gives 150. With the default startAngle
                // of 240 this recovers interpolatedAngle.
                if (valueAngle < 240f){
                    dynamicEndAngle = 120.0f + valueAngle;
                }else{
                    dynamicEndAngle = valueAngle - 240.0f;
                }
                // The progress arc starts at the same 149 degrees as the background track.
                canvas.drawArc(outerBorderRect,149.0F, dynamicEndAngle, false, outerArc);
                // The needle transform is bracketed by save and restore so the value text drawn
                // afterwards is not scaled or rotated.
                canvas.save();
                float scX = 0.5f * canvasWidthPercentage;
                float scY = 0.5f * canvasHeightPercentage;
                canvas.scale(0.1f, 0.1f, scX, scY); // Scale to 10% around the center
                canvas.rotate(-31.0F, scX, scY);
                // The needle turns by -31 plus the same sweep as the progress arc, so arc and
                // needle stay in step.
                canvas.rotate(dynamicEndAngle, scX, scY);
                // With the symmetric rectangles centerX is 0.5, so the shift is -3 units in the
                // 0.1-scaled space, which is 0.3 of the unit square along the rotated x axis.
                float translationX = -6.0f * outerBorderRect.centerX();
                canvas.translate(translationX, 0);

                Paint paint = new Paint();
                canvas.drawBitmap(needleBitmap, null , outerBorderRect,paint);
                canvas.restore();
            }

            if (showValueText) {
                // An empty or missing valueText shows currentValue with one decimal instead.
                String value =  (!TextUtils.isEmpty(valueText)) ? valueText : String.format("%.1f", currentValue);
                float valueTextWidth = valuePaint.measureText(value);
                float unitTextWidth = 0;
                if (!TextUtils.isEmpty(unitText)) {
                    unitTextWidth = unitPaint.measureText(unitText);
                }
                // Index -1 skips the tick rotation, so the value text is centered at x 0.5 with
                // its baseline at 0.5, and the unit text below it at 0.65.
                drawTickLabel(canvas, -1, value, 0.5f, valuePaint);
                if (!TextUtils.isEmpty(unitText)) {
                    drawTickLabel(canvas, -1, unitText, 0.65f, unitPaint);
                }
            }
            // Called on every drawn frame; it only invalidates again while the needle is still
            // moving.
            animateNeedle();
        }
    }



    /**
     * EXACTLY and AT_MOST both take the offered size, so wrap_content fills the space the parent
     * allows; only UNSPECIFIED falls back to 300 px.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int minWidth = getDefaultDimension();
        final int minHeight = getDefaultDimension();

        int width;
        int height;

        //Measure Width
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        if (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST) {
            //Must be this size
            width = widthSize;
        } else {  //view wants whatever it wants
            width = minWidth;
        }

        //Measure Height
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (heightMode == MeasureSpec.EXACTLY || heightMode == MeasureSpec.AT_MOST) {
            //Must be this size
            height = heightSize;
        } else {  //view wants whatever it wants
            height = minHeight;
        }

        setMeasuredDimension(width, height);
    }

    @Override
    public final void onRestoreInstanceState(Parcelable state) {
        // Assumes the Bundle built by onSaveInstanceState; the keys must match those written
        // there.
        Bundle bundle = (Bundle) state;
        super.onRestoreInstanceState(bundle.getParcelable("superState"));
        needleInitialized = bundle.getBoolean("needleInitialized");
        needleVelocity = bundle.getFloat("needleVelocity");
        needleAcceleration = bundle.getFloat("needleAcceleration");
        needleLastMoved = bundle.getLong("needleLastMoved");
        currentValue = bundle.getFloat("currentValue");
        targetValue = bundle.getFloat("targetValue");
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        Bundle state = new Bundle();
        // The parent's state is nested under superState so onRestoreInstanceState can hand it
        // back.
        state.putParcelable("superState", superState);
        state.putBoolean("needleInitialized", needleInitialized);
        state.putFloat("needleVelocity", needleVelocity);
        state.putFloat("needleAcceleration", needleAcceleration);
        state.putLong("needleLastMoved", needleLastMoved);
        state.putFloat("currentValue", currentValue);
        state.putFloat("targetValue", targetValue);
        return state;
    }

    /**
     * Uses getWidth and getHeight, which already hold the new size here and are also what
     * setShowRangeValues passes. A zero width or height makes Bitmap.createBitmap throw
     * IllegalArgumentException.
     */
    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Release memory before allocating again
        if (null != backgroundBitmap) backgroundBitmap.recycle();

        backgroundBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas backgroundCanvas = new Canvas(backgroundBitmap);

        float unit = Math.min(getWidth(), getHeight());

        float dx = (unit == getHeight()) ? (getWidth() - unit) / 2f / unit : 0f;
        float dy = (unit == getWidth()) ? (getHeight() - unit) / 2f / unit : 0f;

        backgroundCanvas.scale(unit, unit);
        backgroundCanvas.translate(dx, dy);

        // Draw ring, background and tickmarks
        backgroundCanvas.drawArc(outerBorderRect,149.0F,243.0F, false, outerBorderPaint);
        backgroundCanvas.drawArc(faceRect,149.0F,243.0F, false, facePaint);

        if (showRangeScale) {
            backgroundCanvas.save();
            // Rotating about the center turns the upright line drawn at x 0.5 into the first tick.
            backgroundCanvas.rotate(startAngle, 0.5f, 0.5f);

            // One more line than there are intervals, so both ends of the sweep get a tick: 51
            // with the defaults.
            int totalTicks = (majorTickCount * minorTicksPerMajor) + 1;

            // tickPaints[0] is reused for every tick and label, and this block changes it
            // permanently to fill style, a 0.015 stroke and the gauge typeface.
            Paint paint = tickPaints[0];
            float baseTickLength = 0.09f;
            paint.setStrokeWidth(0.015f);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setStyle(Paint.Style.FILL);
            paint.setTypeface(typeface);

            for (int i = 0; i < totalTicks; i++) {
                // Compute tick end position
                float tickLength = tickRect.top + baseTickLength;
                // Each tick runs from tickRect.top - 0.035 to tickRect.top + 0.01; with the
                // default tickRect.top of 0.265 that is 0.23 to 0.275.
                paint.setColor(Color.parseColor("#2A2C33"));
                backgroundCanvas.drawLine(0.5f, tickRect.top - 0.035f, 0.5f, tickLength-0.08f, paint);
                // Value label for this tick, on the ticks that have a range value
                if (showRangeLabels && i < rangeValues.length) {
                    // Labels go on the first rangeValues.length ticks, one boundary per tick,
                    // matching the one-tick-per-segment mapping in onDraw. The label baseline sits
                    // at tickLength - 0.21, which is 0.145 with defaults, and a boundary of 500
                    // reads 500.0.
                    float rangeValue = rangeValues[i];
                    paint.setColor(Color.parseColor("#ffffff"));

                    String labelText = String.format("%.1f", rangeValue);
                    drawTickLabel(backgroundCanvas, i, labelText, tickLength - 0.21f, paint);
                }

                // Rotate for next tick
                backgroundCanvas.rotate(anglePerTick, 0.5f, 0.5f);
            }

            // Rotations accumulate across the loop, so this restore returns the canvas to its
            // unrotated state for later drawing.
            backgroundCanvas.restore(); // Always restore rotation
        }
    }


    /**
     * Draws text at 100 times its paint size on a canvas shrunk to 0.01, so positions are in
     * hundredths; for example, tickTopY 0.5 becomes 50. For a range label, index
     * rangeValues.length / 2 (3 of 7) moves down by 2 and the others shift right by 0.5 or 1. The
     * text turns by 120 - index * anglePerTick, which is 120 at index 0 and 105.6 at index 3.
     */
    public final void drawTickLabel(Canvas canvas, int segmentIndex, String label, float tickTopY, Paint paint) {
        // Kept so the shared paint can be put back, since tickPaints[0], valuePaint and unitPaint
        // are each reused across calls.
        float originalSize = paint.getTextSize();
        // Use a base scale factor but we'll print at a larger base size for better quality
        float baseScale = 0.01f;

        canvas.save();
        canvas.scale(baseScale, baseScale);

        float x=0f;
        float y;
        if (segmentIndex != -1) {
            int midPoint = rangeValues.length / 2;
            if (segmentIndex == midPoint) {
                y = 2f;
            } else {
                y = 0f;
                x = segmentIndex < midPoint ? 0.5f : 1f;
            }
            float tickAngle =(120.0f-(segmentIndex)*anglePerTick);
            canvas.rotate(tickAngle, 0.5f * 100, tickTopY * 100);
        }else{
            y=0f;
        }
        paint.setTextSize(originalSize * 100);
        canvas.drawText(label, 0.5f * 100 + x, (tickTopY) * 100 + y, paint);
        canvas.restore(); // undo tick rotation
        // Reset paint size back to original
        paint.setTextSize(originalSize);
    }

    /**
     * Text size comes from valueTextSize in unit-square units, and center alignment lets callers
     * pass the text's midpoint as x. The paint reads typeface and shadowColor, so it must be built
     * after both are set.
     */
    public Paint getDefaultTextValuePaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
        paint.setColor(valueTextColor);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(0.005f);
        paint.setTextSize(valueTextSize);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTypeface(typeface);
        paint.setShadowLayer(0.01f,0.002f, 0.002f, shadowColor);
        return paint;
    }

    /**
     * Same as the value paint, but with the unit color and size.
     */
    public Paint getDefaultTextUnitPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
        paint.setColor(unitTextColor);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(0.005f);
        paint.setTextSize(unitTextSize);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTypeface(typeface);
        paint.setShadowLayer(0.01f,0.002f, 0.002f, shadowColor);

        return paint;
    }

    /**
     * Fully transparent, so the face arc in onSizeChanged draws nothing visible.
     */
    public Paint getDefaultFacePaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.TRANSPARENT);
        return paint;
    }

    public Paint getDefaultNeedleLeftPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.RED);
        return paint;
    }

    public Paint getDefaultNeedleRightPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.RED);

        return paint;
    }

    /**
     * Pixel size used only for an UNSPECIFIED measure spec.
     */
    private int getDefaultDimension() {
        return 300;
    }


    /**
     * Labels are only drawn while onSizeChanged builds the background bitmap, so a view that is
     * already laid out rebuilds it here.
     */
    public void setShowRangeValues(boolean visible) {
        showRangeLabels = visible;
        needleInitialized = true;
        // Before the first layout the bitmap is null and the size is zero, so skipping here avoids
        // a zero-size bitmap; the first onSizeChanged draws with the new flag anyway.
        if (backgroundBitmap != null) onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
        invalidate();
    }
}
