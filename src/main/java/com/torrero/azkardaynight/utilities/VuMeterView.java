/*
 * Draws a row of vertical bars that rise and fall at random and redraws itself about every 16 ms.
 * Each bar has 10 random fractions in levels, and a shared frame counter cycles through columns 0
 * to 9 to pick the next target whenever a bar reaches its last one. A bar's position is the
 * distance from the top of the content area to its top edge, so a larger fraction gives a shorter
 * bar. state 0 freezes the bars while drawing continues and state 2 animates them; pause and
 * refresh switch between the two.
 */
package com.torrero.azkardaynight.utilities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.torrero.azkardaynight.R;
import com.torrero.azkardaynight.helper.PreferenceHelper;

import java.util.Random;

public class VuMeterView extends View {
    private Paint paint;
    private int color;
    private float blockSpacing;
    private int blockNumber;
    private int speed;
    /**
     * Zero means not yet measured; onDraw then recomputes it.
     */
    private int blockWidth;

    /**
     * Each row holds 10 fractions in [0.1, 1) for one bar, and its length must match the wrap in
     * advanceFrame.
     */
    private float[][] levels;
    /**
     * Entries stay null until onDraw creates them.
     */
    private VuBlock[] blocks;
    // 0 = stopped, 2 = running
    private int state;
    /**
     * Shared by all bars, so consecutive bars read different columns.
     */
    private int frame;
    private Random random;
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;
    private int viewWidth;
    private int viewHeight;
    private int blockLeft;
    private int blockTop;
    private int blockRight;
    private int blockIndex;
    private float minBlockHeight;

    public VuMeterView(Context context) {
        super(context);
        paint = new Paint();
        random = new Random();
        // paint must exist before initAttributes sets its color; null attrs leaves every attribute
        // at its default.
        initAttributes(null, 0);
    }


    private void setBlockLevel(int index, float level) {
        VuBlock block = blocks[index];
        // Advances after the caller has already read levels at frame, so the next bar uses the
        // following column.
        advanceFrame();
        block.setTarget(level);
    }

    private int advanceFrame() {
        // Wraps at 10, the inner length of levels.
        if (++frame >= 10) {
            frame = 0;
        }
        return frame;
    }

    private void initAttributes(AttributeSet attrs, int defStyle) {


        TypedArray typedArray = getContext().obtainStyledAttributes(
                attrs, R.styleable.VuMeterView, defStyle, 0);

        // This local shadows the field; true means the view starts stopped.
        boolean state = false;


        // Reads the night setting through the view's own context, so the view can be built on
        // any screen.
        if (PreferenceHelper.getString(getContext(), "nightMode", "false").equals("true"))
            color = typedArray.getColor(R.styleable.VuMeterView_vumeter_color, Color.WHITE);
        else
            color = typedArray.getColor(R.styleable.VuMeterView_vumeter_color, Color.DKGRAY);
        // When an attribute is absent the defaults are 3 bars, spacing 20, speed 10 and a minimum
        // height of 30, with dimensions read as pixels.
        blockNumber = typedArray.getInt(R.styleable.VuMeterView_vumeter_blockNumber, 3);
        blockSpacing = typedArray.getDimension(R.styleable.VuMeterView_vumeter_blockSpacing, 20);
        speed = typedArray.getInt(R.styleable.VuMeterView_vumeter_speed, 10);
        state = typedArray.getBoolean(R.styleable.VuMeterView_vumeter_startOff, false);
        minBlockHeight = typedArray.getDimension(R.styleable.VuMeterView_vumeter_minBlockHeight, 30);

        // Recycled only after the last read.
        typedArray.recycle();

        // Depends on blockNumber, which is read above.
        allocateBlocks();

        paint.setColor(color);
        // startOff true gives state 0 (stopped); otherwise the state is 2 (running).
        if (state)
            this.state = 0;
        else
            this.state = 2;
        blockLeft = 0;
        blockTop = 0;
        blockRight = 0;
        paddingLeft = 0;
        paddingTop = 0;
        paddingRight = 0;
        paddingBottom = 0;
        viewWidth = 0;
        viewHeight = 0;
        blockIndex = 0;
        frame = 0;
    }

    private void allocateBlocks() {
        levels = new float[blockNumber][];
        for (int i = 0; i < blockNumber; i++)
            levels[i] = new float[10];
        blocks = new VuBlock[blockNumber];
        fillLevels();
    }

    /**
     * Builds the current bar from the given value and then targets the next column's fraction of
     * height: with height 200 and a next fraction of 0.4, the target is 80, leaving a bar 120
     * tall.
     */
    private void createBlock(int height, float level) {
        blocks[blockIndex] = new VuBlock(speed, level);
        advanceFrame();
        blocks[blockIndex].setTarget(height * levels[blockIndex][frame]);
    }

    private void fillLevels() {
        for (int i = 0; i < blockNumber; i++) {
            for (int j = 0; j < 10; j++) {
                levels[i][j] = random.nextFloat();

                // Values below 0.1 are raised to 0.1, so a bar's top sits at least a tenth of the
                // way down; with height 200 the tallest bar is 180.
                if (levels[i][j] < 0.1d) {
                    levels[i][j] = 0.1f;
                }
            }
        }
    }

    /**
     * Only sets the flag, so onDraw keeps redrawing but neither steps bars nor picks new targets.
     */
    public void pause() {
        state = 0;
    }

    /**
     * A stopped view only resumes. While running with lock false, each drawn bar jumps to a new
     * level; the argument is evaluated before setBlockLevel advances frame, so position and target
     * get the same value.
     */
    public void refresh(boolean lock) {
        if (state == 0) {
            state = 2;
            return;
        } else {
            state = 2;

            if (!lock) {
                for (int i = 0; i < blockNumber; i++) {
                    // A bar not drawn yet is created at this level by onDraw.
                    if (blocks[i] == null) continue;
                    blocks[i].setPosition(viewHeight * levels[i][frame]);
                    setBlockLevel(i, viewHeight * levels[i][frame]);
                }
            }
        }
    }


    public int getBlockNumber() {
        return blockNumber;
    }

    public float getBlockSpacing() {
        return blockSpacing;
    }


    public int getColor() {
        return color;
    }

    public int getSpeed() {
        return speed;
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paddingLeft = getPaddingLeft();
        paddingTop = getPaddingTop();
        paddingRight = getPaddingRight();
        paddingBottom = getPaddingBottom();

        viewWidth = getWidth() - paddingLeft - paddingRight;
        viewHeight = getHeight() - paddingTop - paddingBottom;

        // Computed once until a setter clears it: a content width of 300 with 3 bars and spacing
        // 20 gives (300 - 40) / 3 = 86 after truncation.
        if (blockWidth == 0) {
            blockWidth = (int) ((viewWidth - (blockNumber - 1f) * blockSpacing) / blockNumber);


            // On the first draw of a stopped view, bars are built paused from viewHeight minus
            // minBlockHeight; with a height of 200 and the default 30 that is 170, leaving
            // 30-pixel stubs.
            if (state == 0) {
                for (int i = 0; i < blockNumber; i++) {
                    blocks[i] = new VuBlock(speed, (int) (viewHeight - minBlockHeight));
                    blocks[i].setPaused(true);
                }
            }
        }

        blockIndex = 0;
        for (blockIndex = 0; blockIndex < blockNumber; blockIndex++) {
            // The left edge adds both the widths and the gaps before this bar, so with the figures
            // above bar 2 starts 2*86 + 2*20 = 212 past the left padding.
            blockLeft = paddingLeft + blockIndex * blockWidth;
            blockLeft = (int) (blockLeft + blockSpacing * blockIndex);
            blockRight = blockLeft + blockWidth;

            // Covers bars not built on the first pass, such as when the view is running or after
            // setBlockNumber.
            if (blocks[blockIndex] == null)
                createBlock(viewHeight, viewHeight * levels[blockIndex][frame]);
            // A running bar that has arrived gets a new target; otherwise it moves one step unless
            // the view is stopped.
            if (blocks[blockIndex].isAtTarget() && state == 2)
                setBlockLevel(blockIndex, viewHeight * levels[blockIndex][frame]);
            else if (state != 0)
                blocks[blockIndex].step();

            blockTop = paddingTop + (int) blocks[blockIndex].getPosition();
            // Each bar extends from its top edge down to the bottom of the content area.
            canvas.drawRect(
                    blockLeft,
                    blockTop,
                    blockRight,
                    paddingTop + viewHeight,
                    paint);
        }

        // Schedules the next frame, so redrawing continues even while the bars are frozen.
        postInvalidateDelayed(16);
    }

    /**
     * The new array starts with null bars that onDraw creates, and clearing blockWidth makes the
     * next draw recompute the widths.
     */
    public void setBlockNumber(int blockNumber) {
        this.blockNumber = blockNumber;
        allocateBlocks();

        blockIndex = 0;
        blockWidth = 0;
    }

    /**
     * Clearing blockWidth forces onDraw to recompute bar width with the new gap.
     */
    public void setBlockSpacing(float blockSpacing) {
        this.blockSpacing = blockSpacing;

        blockWidth = 0;
    }

    public void setColor(int color) {
        this.color = color;

        paint.setColor(color);
    }

    /**
     * Only passed to VuBlock when a bar is constructed, so bars that already exist keep the old
     * value.
     */
    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public VuMeterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        random = new Random();
        initAttributes(attrs, 0);
    }

    public VuMeterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint = new Paint();
        random = new Random();
        initAttributes(attrs, defStyle);
    }
}
