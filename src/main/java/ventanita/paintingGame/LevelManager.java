/*
 * Tracks level progress and book purchases in static state, backed by the default shared
 * preferences. loadLevels must run first. It stores the PaintingGame used for preferences and
 * billing, restores the saved level (resetting it to 1 when outside 1 to 20), and builds the table
 * of colors reachable by mixing one, two or three pickers. levelComplete advances and saves the
 * level and reports whether it is still within currentBook's levels; the highest level reached is
 * kept under maxlevel. Book 1 is always available, while book 2 needs a purchase launched through
 * the game's billing helper.
 */
package ventanita.paintingGame;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.ArrayList;

import ventanita.gameFramework.AndroidGame;
import ventanita.util.IabHelper;
import ventanita.util.IabResult;
import ventanita.util.Purchase;

public class LevelManager {
	private static PaintingGame _context;
    protected static final String K_TESTING_PURCHASED = "android.test.purchased";
    protected static final String SKU_BOOK_PREFIX      = "boo.";
	private static final int K_MAX_LEVEL = 20;
	public static final int K_LEVELS_PER_BOOK = 10;
	public static int currentLevel;
    public static int currentBook;
    private static ArrayList<Integer> allowedColors;

	/**
	 * With n pickers this stores n + n² + n³ colors, so 3 pickers give 3 + 9 + 27 = 39. Every
	 * ordered pair and triple is mixed, including repeats of one picker, and duplicate colors are
	 * kept.
	 */
	public static void loadAllowedColors(ArrayList<Picker> pickers){
		allowedColors = new ArrayList<Integer>();
		for(Picker p : pickers){
			PaintableSurface ps = new PaintableSurface();
			ps.paint(p);
			allowedColors.add(ps.computedColor().getColor());
		}
		for(Picker p1 : pickers){
			for(Picker p2 : pickers){
				PaintableSurface ps = new PaintableSurface();
				ps.paint(p1);
				ps.paint(p2);
				allowedColors.add(ps.computedColor().getColor());
			}
		}
		
		for(Picker p1 : pickers){
			for(Picker p2 : pickers){
				for(Picker p3 : pickers){
					PaintableSurface ps = new PaintableSurface();
					ps.paint(p1);
					ps.paint(p2);
					ps.paint(p3);
					
					allowedColors.add(ps.computedColor().getColor());
					ps.computedColor().log(0);
				}
			}
		}
	}
	
	public static void loadLevels(PaintingGame context, ArrayList<Picker> pickers){
		_context = context;
		
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        currentLevel = sp.getInt("level", 1);
        // A stored value below 1 becomes 1, and a value above 20 restarts at 1 instead of capping
        // at 20.
        if(currentLevel < 1) currentLevel = 1;
        if(currentLevel > K_MAX_LEVEL)currentLevel = 1;
        
        loadAllowedColors(pickers);
	}
	
	public static GameLevel createCurrentGameLevel(AndroidGame androidGame, int iwidth, int iheight, int width, int height){
		return new GameLevel(currentLevel, androidGame, iwidth, iheight, width, height);
	}
	
	public static boolean levelComplete(){
        currentLevel ++;
        boolean res = true;

        // With currentBook 1 and 10 levels per book, finishing level 10 makes currentLevel 11,
        // which exceeds 10, so res is false; finishing level 9 gives 10 and true.
        if(currentLevel > currentBook * K_LEVELS_PER_BOOK) res = false;
        // After level 20 the counter wraps to 1, but res was already decided from 21.
        if(currentLevel > K_MAX_LEVEL) currentLevel = 1;

		saveCurrentLevel();
        return res;
	}

    private static void saveCurrentLevel() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(_context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("level", currentLevel);
        int max = getMaxAvailableLevel();
        // maxlevel is written only when the new level exceeds it, so after a wrap to 1 the old
        // maximum stays.
        if(max < currentLevel){
            editor.putInt("maxlevel", currentLevel);
        }
        // apply writes to disk in the background, but the in-memory preferences show the new
        // values at once.
        editor.apply();
    }


	/**
	 * Returns 1 when nothing was saved; loadLevels must already have set the context.
	 */
	public static int getMaxAvailableLevel() {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(_context);
		return sp.getInt("maxlevel", 1);
	}

    /**
     * Any book other than 1 or 2 is unavailable.
     */
    public static boolean isAvailable(int book) {
        boolean res = false;
        switch (book){
            case 1:
                res = true;
                break;
            case 2 :
                res = isLevelBougth(book);
                break;
        }

        return res;
    }

    public static void buyBook(final int book) {

        // The listener captures book and compares the returned SKU with it; for example, book 2
        // expects boo.2.
        IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener()
        {
            public void onIabPurchaseFinished(IabResult result, Purchase purchase)
            {
                // On failure only a warning is logged, and nothing is recorded.
                if (result.isFailure())
                {
                    // Handle error
                    Log.w("DEBUG", "Error purchasing: " + result);
                    return;
                }
                else if (purchase.getSku().equals(SKU_BOOK_PREFIX + book))
                {
                    setBookBougthStatus(2, true);
                }

            }
        };

        // Without a billing helper on the game, no purchase flow starts and a toast is shown
        // instead.
        if(_context.mHelper != null) try {
            _context.mHelper.launchPurchaseFlow(_context, SKU_BOOK_PREFIX + book, 10001, mPurchaseFinishedListener, "" );
        } catch (Exception ex){
            _context.showToast("Mmm... ¿Is Google play is installed on your phone?\n" + ex.getMessage());

        } else _context.showToast("Sorry. Google play is not installed on your phone.");
    }

    private static void setBookBougthStatus(int book, boolean b) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(_context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("book"+book, b);
        editor.apply();
        // The target level is book times 10 plus 1, for example 21 for book 2. currentLevel is
        // raised to it only if it is lower, then saved.
        int level = book * K_LEVELS_PER_BOOK + 1;
        if(level > currentLevel){
            currentLevel = level;
            saveCurrentLevel();
        }
    }

    /**
     * Returns false until a purchase has stored book followed by the number as true.
     */
    public static boolean isLevelBougth(int book) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(_context);
        return sp.getBoolean("book"+book, false);
    }


}
