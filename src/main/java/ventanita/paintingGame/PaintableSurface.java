/*
 * Models one surface that builds up paint and exposes the resulting mixed color as a Picker. paint
 * keeps at most the four most recent non-eraser pickers, and an eraser clears them. It mixes them
 * in HSV, averaging hue as an angle and saturation and value arithmetically. paintRGB is a
 * subtractive mix over the same list. equals treats two surfaces as matching when each RGB channel
 * of their colors differs by less than 8.
 */
package ventanita.paintingGame;

import android.graphics.Color;

import java.util.ArrayList;

public class PaintableSurface {

	/**
	 * Starts white, the color of an unpainted surface.
	 */
	private Picker _computedColor = new Picker(255, 255, 255);
	public int pixelCount = 0;
	private static final int K_MAX_COLOR = 4;

    ArrayList<Picker> pickers = new ArrayList<Picker>();
	
	
	public void paint(Picker picker){
		if(picker.isEraser()){
			pickers.clear();
		}else{
            pickers.add(picker);
		}
		
		// Keeps the four most recent pickers: with five, the loop copies indices 1 to 4. Since
		// paint adds one picker per call, the list never grows past five before this trim.
		if(pickers.size() > K_MAX_COLOR){
			ArrayList<Picker> newPickers = new ArrayList<Picker>();
			for(int i = pickers.size() - K_MAX_COLOR; i < pickers.size(); i++){
                newPickers.add(pickers.get(i));
			}
            pickers = newPickers;
		}
		
		if(pickers.size() == 0){
            _computedColor  = new Picker(Color.WHITE);
			return;
		}
				
		if(pickers.size() ==1) {
            // The list's only entry is the picker just added, so its color is used unchanged.
            _computedColor = new Picker(picker.getColor());
			return;
		}		
        float [] computedHSV = {0,0.0f,0.0f};
        float x = 0, y = 0;

        // hue is averaged as an angle so that colors around 0/360 blend correctly
        for(Picker p: pickers){
            float[] hsv = new float[3];
            Color.colorToHSV(p.getColor(), hsv);
            computedHSV[1] += hsv[1];
            computedHSV[2] += hsv[2];
            x += Math.cos(Math.toRadians(hsv[0]));
            y += Math.sin(Math.toRadians(hsv[0]));
        }

        // Hues 350 and 10 give y near 0 and positive x, so atan2 yields 0 instead of the
        // arithmetic mean 180.
        computedHSV[0] = (float) Math.toDegrees(Math.atan2(y,x));

        // atan2 returns -180 to 180, so a negative result is shifted up: -30 becomes 330.
        if(computedHSV[0] < 0) computedHSV[0] += 360;

        computedHSV[1] /= pickers.size();
        computedHSV[2] /= pickers.size();

        _computedColor = new Picker(Color.HSVToColor(computedHSV));
    }
	
	public void paintRGB(Picker picker){
		if(picker.isEraser()){
			pickers.clear();
            _computedColor = new Picker(255, 255, 255);
		}else{
            pickers.add(picker);

            _computedColor.R -= (255 - picker.R);
            _computedColor.G -= (255 - picker.G);
            _computedColor.B -= (255 - picker.B);
		}

        _computedColor = new Picker(255, 255, 255);
        // Each picker darkens white by its distance from 255, divided by one less than the count
        // (at least 1) with integer division. With three pickers of R 155, each removes 100 / 2 =
        // 50, leaving R 105.
        int s = Math.max(pickers.size() - 1, 1);
        for(Picker p : pickers) {
            _computedColor.R -= (255 - p.R) / s;
            _computedColor.G -= (255 - p.G) / s;
            _computedColor.B -= (255 - p.B) / s;
        }
        // Clamps each channel at 0, because several dark pickers can remove more than 255 in
        // total.
        _computedColor.R = Math.max(_computedColor.R, 0);
        _computedColor.G = Math.max(_computedColor.G, 0);
        _computedColor.B = Math.max(_computedColor.B, 0);

	}

	
	public Picker computedColor() {
		return _computedColor;
	}
	
	/**
	 * o must be a non-null PaintableSurface, or the cast or field access throws. The tolerance is
	 * per channel: (100,100,100) matches (107,93,100) but not (108,100,100).
	 */
	public boolean equals(Object o){
		PaintableSurface other = (PaintableSurface) o;
		return  Math.abs(this.computedColor().R - other.computedColor().R) < 8 &&
				Math.abs(this.computedColor().G - other.computedColor().G) < 8 &&
				Math.abs(this.computedColor().B - other.computedColor().B) < 8;
	}
	
	
	
}
