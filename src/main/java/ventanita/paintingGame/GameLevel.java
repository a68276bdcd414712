/*
 * Represents one numbered level whose picture file is levelN.png. The file is loaded twice in
 * RGB565, once at thumbnail size and once at full size. If either load runs out of memory, the
 * constructor requests garbage collection and retries both loads at half width and half height.
 * createPaintablePicture passes the same file name to a new PaintedPicture, and dispose frees both
 * images.
 */
package ventanita.paintingGame;

import ventanita.gameFramework.AndroidGame;
import ventanita.gameFramework.Graphics;
import ventanita.gameFramework.Pixmap;

public class GameLevel {
	private String levelPictureName;
	public Pixmap thumbnailBitmap;
	public Pixmap completeBitmap;
	private AndroidGame game;
	public int Number;
	
	public GameLevel(int number, AndroidGame androidGame, int iwidth, int iheight, int width, int height){		
		this.Number = number;
		this.game = androidGame;
		this.levelPictureName = "level"+number+".png";
		if(this.thumbnailBitmap != null) this.thumbnailBitmap.dispose();
		if(this.completeBitmap != null) this.completeBitmap.dispose();
		try{
			this.thumbnailBitmap = androidGame.getGraphics().newPixmap(this.levelPictureName, Graphics.PixmapFormat.RGB565, iwidth, iheight);
			this.completeBitmap = androidGame.getGraphics().newPixmap(this.levelPictureName, Graphics.PixmapFormat.RGB565, width, height);
		}catch (OutOfMemoryError e){
			if(this.thumbnailBitmap != null) this.thumbnailBitmap.dispose();
            System.gc();
			// Halving uses integer division: a 301 by 200 thumbnail request becomes 150 by 100.
			this.thumbnailBitmap = androidGame.getGraphics().newPixmap(this.levelPictureName, Graphics.PixmapFormat.RGB565, iwidth/2, iheight/2);
			this.completeBitmap = androidGame.getGraphics().newPixmap(this.levelPictureName, Graphics.PixmapFormat.RGB565, width/2, height/2);
		}
	}
	
	public PaintedPicture createPaintablePicture(int width, int height){
		 return new PaintedPicture("level" + this.Number + ".png", width, height, this.game);
				
	}
	
	public void dispose(){
		// Call at most once, because both fields are null afterwards.
		this.thumbnailBitmap.dispose();
		this.thumbnailBitmap = null;
		this.completeBitmap.dispose();
		this.completeBitmap = null;
	}
}
