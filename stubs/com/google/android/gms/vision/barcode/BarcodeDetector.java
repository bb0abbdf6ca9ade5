// Stand-in for play-services-vision's BarcodeDetector: it scans nothing; a Barcode handed on
// through the camera source stand-in reaches the processor when its format is one asked for.
package com.google.android.gms.vision.barcode;

import android.content.Context;

import com.google.android.gms.vision.Detector;

public class BarcodeDetector extends Detector<Barcode> {
    private final int barcodeFormats;

    private BarcodeDetector(int barcodeFormats) {
        this.barcodeFormats = barcodeFormats;
    }

    /**
     * The stub scans no frames; only a barcode handed on reaches the processor, whereas the
     * library's detector finds barcodes in camera frames.
     */
    @Override
    public void handOn(Barcode barcode) {
        if (barcodeFormats == 0 || (barcode.format & barcodeFormats) != 0) {
            super.handOn(barcode);
        }
    }

    public static class Builder {
        private int barcodeFormats;

        public Builder(Context context) {
        }

        public Builder setBarcodeFormats(int barcodeFormats) {
            this.barcodeFormats = barcodeFormats;
            return this;
        }

        public BarcodeDetector build() {
            return new BarcodeDetector(barcodeFormats);
        }
    }
}
