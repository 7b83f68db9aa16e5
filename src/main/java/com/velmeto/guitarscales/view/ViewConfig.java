package com.velmeto.guitarscales.view;

// Various configuration options that a view might need
// to get its position, size and animation

public class ViewConfig
{
    public int topPos;
    public int leftPos;
    public int offsetY;
    public int offsetX;
    public boolean animated;
    public int alpha;
    public int widthPx;
    public int heightPx;
    public int rotation;
    public int marginStart;
    public int marginEnd;

    public ViewConfig (int left, int top)
    { init(left, top, false); }

    public ViewConfig (int left, int top, boolean animate)
    { init (left, top, animate); }

    /**
     * Both constructors share these defaults: 100 x 100 px, alpha 0, no offsets, margins or
     * rotation.
     */
    private void init (int left, int top, boolean animate)
    {
        leftPos = left;
        topPos = top;
        offsetX = offsetY = 0;
        animated = animate;
        alpha = 0;
        marginEnd = 0;
        widthPx = 100;
        heightPx = 100;
        rotation = 0;
        marginStart = 0;
    }
}
