/*
 * Drives a seek bar in a given layout and maps its progress onto the integer range minValue to
 * maxValue. It finds the seek bar, a floating indicator label and five fixed step labels by id,
 * fills the step labels once, then on every progress change moves the indicator over the thumb and
 * notifies the listener. Callers read the chosen value through getCurrentValue or getPercent from
 * inside onStepChanged.
 */
package miridex.kockapoker.custom_views;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import miridex.kockapoker.R;
import miridex.kockapoker.helpers.ConvertHelper;

public class ScrollViewWithSteps implements SeekBar.OnSeekBarChangeListener {
    SeekBar seekBar;
    TextView indicator, step0, step1, step2, step3, step4;
    /**
     * Pixel values from dp: scrollbarPadding is the seek bar's horizontal inset used in indicator
     * placement; difference is the range width used by every mapping.
     */
    int minValue, maxValue, scrollbarPadding, thumbHalf, difference;
    StepScrollViewListener listener;

    public ScrollViewWithSteps(View view, int minValue, int maxValue, StepScrollViewListener scrollListener) {
        loadViews(view);
        listener = scrollListener;
        // Registered before setProgress below, so that initial progress change reaches
        // onProgressChanged and the listener.
        seekBar.setOnSeekBarChangeListener(this);
        scrollbarPadding = (int)ConvertHelper.convertDpToPixel(32, view.getContext());
        thumbHalf = (int)ConvertHelper.convertDpToPixel(24, view.getContext());
        this.maxValue = maxValue;
        this.minValue = minValue;
        difference = maxValue - minValue;
        loadIndicator();
        setSteps();
        // Sets the starting position; if this differs from the current progress it fires
        // onProgressChanged and listener.onStepChanged during construction.
        seekBar.setProgress(15);
    }

    public double getPercent() {
        return (double)seekBar.getProgress() / seekBar.getMax();
    }

    private void loadViews(View view) {
        seekBar = view.findViewById(R.id.seekBar);
        indicator = view.findViewById(R.id.scrollIndicatorText);
        step0 = view.findViewById(R.id.step0);
        step1 = view.findViewById(R.id.step1);
        step2 = view.findViewById(R.id.step2);
        step3 = view.findViewById(R.id.step3);
        step4 = view.findViewById(R.id.step4);
    }

    private void setSteps() {
        step0.setText(String.valueOf(minValue));
        step4.setText(String.valueOf(maxValue));
        // The inner labels are the quarter points, rounded. For min 0 and max 10 the step is 2.5,
        // so the labels read 0, 3, 5, 8, 10.
        double stepRate = difference / 4.0;
        step1.setText(String.valueOf(minValue + Math.round(stepRate)));
        step2.setText(String.valueOf(minValue + Math.round(stepRate * 2.0)));
        step3.setText(String.valueOf(minValue + Math.round(stepRate * 3.0)));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        loadIndicator();
        // Called on every change, whether from the user or from code.
        listener.onStepChanged(this);
    }

    private void loadIndicator() {
        // Track width excluding padding times the progress fraction; e.g. measured width 332px,
        // padding 32px, progress 50 of 100 gives 150.
        int offset = (int)((seekBar.getMeasuredWidth() - scrollbarPadding) * getPercent());
        indicator.setText(String.valueOf(getCurrentValue()));

        // Centre the indicator over the thumb, kept inside the seek bar bounds
        offset += scrollbarPadding / 2;
        offset -= (indicator.getWidth() / 2);
        // Clamps to [0, seekBar width minus indicator width]; e.g. continuing the example with a
        // 80px indicator, 150 plus 16 minus 40 gives 126. If the views are not yet measured both
        // widths are zero and the offset ends at 0.
        int max = seekBar.getWidth() - indicator.getWidth();
        offset = Math.min(max, offset);
        offset = Math.max(0, offset);
        indicator.setTranslationX(offset);
    }

    public int getCurrentValue() {
        // Truncates rather than rounds, unlike the step labels; for min 0, max 10 and progress 15
        // of 100, 10 * 0.15 = 1.5 gives 1.
        return minValue + (int)(difference * ((double)seekBar.getProgress() / seekBar.getMax()));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    public interface StepScrollViewListener {
        void onStepChanged(ScrollViewWithSteps scrollViewWithSteps);
    }
}
