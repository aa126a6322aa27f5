package daoc.editor.ui;

import java.awt.Cursor;

/**
 * Constants used by the UI.
 */
public interface IUIConstants {
	
	/** No mode. */
  public final static int NONE = 0;
  /** The mode used by the mouse is to drag a window. */
  public final static int DRAG_MOVE = 1;
  /** The mode used by the mouse is to resize a window by its north edge. */
  public final static int DRAG_N_RESIZE = 2;
  /** The mode used by the mouse is to resize a window by its south edge. */
  public final static int DRAG_S_RESIZE = 3;
  /** The mode used by the mouse is to resize a window by its east edge. */
  public final static int DRAG_E_RESIZE = 4;
  /** The mode used by the mouse is to resize a window by its west edge. */
  public final static int DRAG_W_RESIZE = 5;
  /** The mode used by the mouse is to resize a window by its north-west edge. */
  public final static int DRAG_NW_RESIZE = 6;
  /** The mode used by the mouse is to resize a window by its north-east edge. */
  public final static int DRAG_NE_RESIZE = 7;
  /** The mode used by the mouse is to resize a window by its south-west edge. */
  public final static int DRAG_SW_RESIZE = 8;
  /** The mode used by the mouse is to resize a window by its south-east edge. */
  public final static int DRAG_SE_RESIZE = 9;

  /** Cursor to use for each mode. */
  public static final int[] cursorMap = new int[] {
  	Cursor.DEFAULT_CURSOR,
  	Cursor.MOVE_CURSOR,
  	Cursor.N_RESIZE_CURSOR,
  	Cursor.S_RESIZE_CURSOR,
  	Cursor.E_RESIZE_CURSOR,
  	Cursor.W_RESIZE_CURSOR,
  	Cursor.NW_RESIZE_CURSOR,
  	Cursor.NE_RESIZE_CURSOR,
  	Cursor.SW_RESIZE_CURSOR,
  	Cursor.SE_RESIZE_CURSOR
  };

}
