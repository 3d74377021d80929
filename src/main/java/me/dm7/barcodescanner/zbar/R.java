package me.dm7.barcodescanner.zbar;

public final class R {
    private R() {}

    public static final class attr {
        /**
         * The border's alpha.
         */
        public static final int borderAlpha = 0x7f03003f;
        /**
         * The border's color.
         */
        public static final int borderColor = 0x7f030040;
        /**
         * Length of the viewfinder's sides.
         */
        public static final int borderLength = 0x7f030041;
        /**
         * The border's width.
         */
        public static final int borderWidth = 0x7f030042;
        /**
         * The radius of the corners, when <code>roundedCorner</code> is set to <code>true</code>.
         */
        public static final int cornerRadius = 0x7f0300a7;
        /**
         * Margin to be left between the border and the edge of the view.
         */
        public static final int finderOffset = 0x7f0300ca;
        /**
         * The laser's color.
         */
        public static final int laserColor = 0x7f030100;
        /**
         * Whether the laser is enabled.
         */
        public static final int laserEnabled = 0x7f030101;
        /**
         * The background color of the mask covering the camera preview.
         */
        public static final int maskColor = 0x7f03014f;
        /**
         * Whether the finder has rounded corners rather than sharp edges.
         */
        public static final int roundedCorner = 0x7f030184;
        /**
         * Whether the preview scales to fill the entire view.
         */
        public static final int shouldScaleToFill = 0x7f030197;
        /**
         * Whether the finder is a square.
         */
        public static final int squaredFinder = 0x7f0301a3;

        private attr() {}
    }
    public static final class color {
        /**
         * The color of the viewfinder's border.
         */
        public static final int viewfinder_border = 0x7f0500a9;
        /**
         * The color of the laser line.
         */
        public static final int viewfinder_laser = 0x7f0500aa;
        /**
         * The background color under the viewfinder.
         */
        public static final int viewfinder_mask = 0x7f0500ab;

        private color() {}
    }
    public static final class integer {
        /**
         * Length of the viewfinder's sides.
         */
        public static final int viewfinder_border_length = 0x7f09000a;
        /**
         * Width of the viewfinder's border.
         */
        public static final int viewfinder_border_width = 0x7f09000b;

        private integer() {}
    }
    public static final class styleable {
        /**
         * Attributes that can be used with a BarcodeScannerView.
         * @see #BarcodeScannerView_borderAlpha
         * @see #BarcodeScannerView_borderColor
         * @see #BarcodeScannerView_borderLength
         * @see #BarcodeScannerView_borderWidth
         * @see #BarcodeScannerView_cornerRadius
         * @see #BarcodeScannerView_finderOffset
         * @see #BarcodeScannerView_laserColor
         * @see #BarcodeScannerView_laserEnabled
         * @see #BarcodeScannerView_maskColor
         * @see #BarcodeScannerView_roundedCorner
         * @see #BarcodeScannerView_shouldScaleToFill
         * @see #BarcodeScannerView_squaredFinder
         */
        public static final int[] BarcodeScannerView = {
            0x7f03003f, 0x7f030040, 0x7f030041, 0x7f030042,
            0x7f0300a7, 0x7f0300ca, 0x7f030100, 0x7f030101,
            0x7f03014f, 0x7f030184, 0x7f030197, 0x7f0301a3
        };
        /**
         * <p>This symbol is the offset where the {@link me.dm7.barcodescanner.zbar.R.attr#borderAlpha}
         * attribute's value can be found in the {@link #BarcodeScannerView} array.
         */
        public static final int BarcodeScannerView_borderAlpha = 0;
        /**
         * <p>This symbol is the offset where the {@link me.dm7.barcodescanner.zbar.R.attr#borderColor}
         * attribute's value can be found in the {@link #BarcodeScannerView} array.
         */
        public static final int BarcodeScannerView_borderColor = 1;
        /**
         * <p>This symbol is the offset where the {@link me.dm7.barcodescanner.zbar.R.attr#borderLength}
         * attribute's value can be found in the {@link #BarcodeScannerView} array.
         */
        public static final int BarcodeScannerView_borderLength = 2;
        /**
         * <p>This symbol is the offset where the {@link me.dm7.barcodescanner.zbar.R.attr#borderWidth}
         * attribute's value can be found in the {@link #BarcodeScannerView} array.
         */
        public static final int BarcodeScannerView_borderWidth = 3;
        /**
         * <p>This symbol is the offset where the {@link me.dm7.barcodescanner.zbar.R.attr#cornerRadius}
         * attribute's value can be found in the {@link #BarcodeScannerView} array.
         */
        public static final int BarcodeScannerView_cornerRadius = 4;
        /**
         * <p>This symbol is the offset where the {@link me.dm7.barcodescanner.zbar.R.attr#finderOffset}
         * attribute's value can be found in the {@link #BarcodeScannerView} array.
         */
        public static final int BarcodeScannerView_finderOffset = 5;
        /**
         * <p>This symbol is the offset where the {@link me.dm7.barcodescanner.zbar.R.attr#laserColor}
         * attribute's value can be found in the {@link #BarcodeScannerView} array.
         */
        public static final int BarcodeScannerView_laserColor = 6;
        /**
         * <p>This symbol is the offset where the {@link me.dm7.barcodescanner.zbar.R.attr#laserEnabled}
         * attribute's value can be found in the {@link #BarcodeScannerView} array.
         */
        public static final int BarcodeScannerView_laserEnabled = 7;
        /**
         * <p>This symbol is the offset where the {@link me.dm7.barcodescanner.zbar.R.attr#maskColor}
         * attribute's value can be found in the {@link #BarcodeScannerView} array.
         */
        public static final int BarcodeScannerView_maskColor = 8;
        /**
         * <p>This symbol is the offset where the {@link me.dm7.barcodescanner.zbar.R.attr#roundedCorner}
         * attribute's value can be found in the {@link #BarcodeScannerView} array.
         */
        public static final int BarcodeScannerView_roundedCorner = 9;
        /**
         * <p>This symbol is the offset where the {@link me.dm7.barcodescanner.zbar.R.attr#shouldScaleToFill}
         * attribute's value can be found in the {@link #BarcodeScannerView} array.
         */
        public static final int BarcodeScannerView_shouldScaleToFill = 10;
        /**
         * <p>This symbol is the offset where the {@link me.dm7.barcodescanner.zbar.R.attr#squaredFinder}
         * attribute's value can be found in the {@link #BarcodeScannerView} array.
         */
        public static final int BarcodeScannerView_squaredFinder = 11;

        private styleable() {}
    }
}
