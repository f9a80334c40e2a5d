// Stand-in for smartdevelop.ir.eram.showcaseviewlib.GuideView from the ShowCaseView library
// (com.github.mreram:showcaseview), which is published on JitPack only.
// A full-size view laid over the activity's content: it dims everything but the target view,
// shows the message in a white box above or below the target with a line pointing at it, and
// closes on a touch (outside the message, or anywhere), telling the GuideListener.
package smartdevelop.ir.eram.showcaseviewlib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import smartdevelop.ir.eram.showcaseviewlib.config.DismissType;
import smartdevelop.ir.eram.showcaseviewlib.config.Gravity;
import smartdevelop.ir.eram.showcaseviewlib.config.PointerType;
import smartdevelop.ir.eram.showcaseviewlib.listener.GuideListener;

public class GuideView extends FrameLayout {
    private static final int BACKGROUND_COLOR = 0x99000000;

    private final View target;
    private final TextView messageView;
    private final RectF targetRect = new RectF();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float density;
    private Gravity gravity = Gravity.auto;
    private DismissType dismissType = DismissType.outside;
    private PointerType pointerType = PointerType.circle;
    private GuideListener guideListener;

    private GuideView(Context context, View target) {
        super(context);
        setWillNotDraw(false);
        this.target = target;
        density = context.getResources().getDisplayMetrics().density;

        messageView = new TextView(context);
        int padding = (int) (10 * density);
        messageView.setPadding(padding, padding, padding, padding);
        messageView.setTextColor(Color.BLACK);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(8 * density);
        messageView.setBackground(background);
        addView(messageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void show() {
        ViewGroup content = ((Activity) getContext()).findViewById(android.R.id.content);
        content.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void dismiss() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        if (guideListener != null) {
            guideListener.onDismiss(target);
        }
    }

    // Places the message below the target, or above it when it does not fit below.
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int[] self = new int[2];
        int[] location = new int[2];
        getLocationInWindow(self);
        target.getLocationInWindow(location);
        float targetLeft = location[0] - self[0];
        float targetTop = location[1] - self[1];
        targetRect.set(targetLeft, targetTop, targetLeft + target.getWidth(), targetTop + target.getHeight());

        int w = messageView.getWidth();
        int h = messageView.getHeight();
        float gap = 40 * density;
        float x = gravity == Gravity.center ? targetRect.centerX() - w / 2f : targetRect.right - w;
        float y = targetRect.bottom + gap + h <= getHeight() ? targetRect.bottom + gap : targetRect.top - gap - h;
        messageView.setX(Math.max(0, Math.min(x, getWidth() - w)));
        messageView.setY(Math.max(0, Math.min(y, getHeight() - h)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        path.reset();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        path.addRoundRect(targetRect, 15, 15, Path.Direction.CW);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(BACKGROUND_COLOR);
        canvas.drawPath(path, paint);
        if (pointerType == PointerType.none) {
            return;
        }

        boolean below = messageView.getY() >= targetRect.bottom;
        float size = 6 * density;
        float x = targetRect.centerX();
        float start = below ? targetRect.bottom + 2 * size : targetRect.top - 2 * size;
        float end = below ? messageView.getY() : messageView.getY() + messageView.getHeight();
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(3 * density);
        canvas.drawLine(x, start, x, end, paint);
        if (pointerType == PointerType.circle) {
            canvas.drawCircle(x, start, size, paint);
        } else {
            path.reset();
            path.setFillType(Path.FillType.WINDING);
            path.moveTo(x, below ? start - 2 * size : start + 2 * size);
            path.lineTo(x - size, start);
            path.lineTo(x + size, start);
            path.close();
            canvas.drawPath(path, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float x = event.getX();
            float y = event.getY();
            boolean onMessage = x >= messageView.getX() && x <= messageView.getX() + messageView.getWidth()
                    && y >= messageView.getY() && y <= messageView.getY() + messageView.getHeight();
            if (dismissType == DismissType.anywhere || !onMessage) {
                dismiss();
            }
        }
        return true;
    }

    public static class Builder {
        private final Context context;
        private View targetView;
        private String title;
        private String contentText;
        private int contentTextSize;
        private Gravity gravity;
        private PointerType pointerType;
        private DismissType dismissType;
        private GuideListener guideListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTargetView(View view) {
            this.targetView = view;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContentText(String contentText) {
            this.contentText = contentText;
            return this;
        }

        // In sp.
        public Builder setContentTextSize(int size) {
            this.contentTextSize = size;
            return this;
        }

        public Builder setGravity(Gravity gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setPointerType(PointerType pointerType) {
            this.pointerType = pointerType;
            return this;
        }

        public Builder setDismissType(DismissType dismissType) {
            this.dismissType = dismissType;
            return this;
        }

        public Builder setGuideListener(GuideListener guideListener) {
            this.guideListener = guideListener;
            return this;
        }

        // A title, when set, is the message's first line.
        public GuideView build() {
            GuideView guideView = new GuideView(context, targetView);
            String text = contentText != null ? contentText : "";
            // The ShowCaseView library puts the title in its own text view above the content. Here
            // both share one TextView, so the content text size set below applies to the title
            // too.
            guideView.messageView.setText(title != null ? title + "\n" + text : text);
            if (contentTextSize != 0) {
                guideView.messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentTextSize);
            }
            if (gravity != null) {
                guideView.gravity = gravity;
            }
            if (pointerType != null) {
                guideView.pointerType = pointerType;
            }
            if (dismissType != null) {
                guideView.dismissType = dismissType;
            }
            guideView.guideListener = guideListener;
            return guideView;
        }
    }
}
