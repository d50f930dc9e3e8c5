/*
 * Single full-screen canvas that hosts the current screen and forwards paint, key, pointer and
 * size events to the current BaseCanvas widget. create builds it once and publishes it through
 * Styles. show either hands a plain screen to the Dispatcher or installs a BaseCanvas as
 * currentWidget, destroying the previous one. Key handling tracks the held key so that releases
 * and repeats that follow a screen change are dropped. reloadDisplay briefly shows a bridge
 * displayable, with transitioning set so that the hide and show notifications it causes are
 * ignored.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public class MainCanvas extends Canvas implements CommandListener
{
	private static MainCanvas instance;
	protected ResultListener currentScreen;
	protected BaseCanvas currentWidget;
	protected MIDlet midlet;
	private Dispatcher displayManager;
	private int cachedWidth;
	private int cachedHeight;
	/**
	 * Set by show so that a release or repeat left over from the key that changed screens is not
	 * delivered to the new widget; the next press clears it.
	 */
	private boolean skipKeyRelease;
	protected boolean active;
	/**
	 * Last pressed key code; reset to Integer.MAX_VALUE on release, or when a repeat arrives for a
	 * different code.
	 */
	private int heldKey;
	/**
	 * Counts repeats whose code differs from heldKey; once it passes 100, reloadDisplay runs a
	 * single time until repeatLimitReached is cleared through the static setter.
	 */
	private int repeatCount;
	private boolean repeatLimitReached;
	private boolean transitioning;
	private ActionHandler2 commandHandler;
	protected int initialHeight;
	/**
	 * 1 after a key press, 0 after a pointer press.
	 */
	private int pendingEvent = 0;
	/**
	 * While set, the next key or pointer press clears it and wakes threads that wait on this
	 * canvas's monitor.
	 */
	private boolean waiting;
	protected boolean keyHandled;
	private ResultListener pendingScreen;
	private boolean started;

	protected MainCanvas(MIDlet appMidlet, Dispatcher dm)
	{
		active = true;
		midlet = appMidlet;
		displayManager = dm;
		// Read before full-screen mode is switched on; showNotify fills it in if it is still 0.
		initialHeight = super.getHeight();
		super.setFullScreenMode(true);
	}

	/**
	 * Only the first call builds the canvas and its ScreenDisplay; later calls return that
	 * instance and ignore their argument.
	 */
	public static MainCanvas create(MIDlet appMidlet)
	{
		if (instance == null)
		{
			ScreenDisplay dm = ScreenDisplay.create(appMidlet);
			instance = new MainCanvas(appMidlet, dm);
			Styles.midlet = appMidlet;
			Styles.mainCanvas = instance;
		}
		return instance;
	}

	public int mapKey(int code)
	{
		return displayManager.getColor(code);
	}

	public ResultListener getCurrentScreen()
	{
		return currentScreen;
	}

	public void setCurrent(ResultListener nextDisplayable)
	{
		show(nextDisplayable, true, null);
	}

	/**
	 * pendingScreen holds the target only while the call runs and is cleared on every exit. A null
	 * target is passed to showScreen, and currentScreen and currentWidget stay as they were.
	 */
	public void show(ResultListener nextDisplayable, boolean skipHide, Style qDispCancelStyle)
	{
		pendingScreen = nextDisplayable;
		if (nextDisplayable == currentScreen)
		{
			repaint();
			pendingScreen = null;
			return;
		}
		else if (nextDisplayable == null || !(nextDisplayable instanceof BaseCanvas))
		{
			if (nextDisplayable != null)
			{
				if (currentWidget != null)
				{
					currentWidget.onDestroy();
					currentWidget = null;
				}
				currentScreen = nextDisplayable;
			}
			displayManager.showScreen(nextDisplayable);
			pendingScreen = null;
			return;
		}
		// The parent is recorded only once, so returning to an AlertScreen keeps its first parent.
		if (nextDisplayable instanceof AlertScreen && currentScreen != nextDisplayable)
		{
			AlertScreen parent = (AlertScreen) nextDisplayable;
			if (parent.pendingEvent == null)
			{
				parent.pendingEvent = instance.currentScreen;
			}
		}
		BaseCanvas next = (BaseCanvas) nextDisplayable;
		// onShow and onResize are called here only when the canvas is already visible; otherwise
		// showNotify calls them once showCanvas makes it visible. A cachedWidth of 0 means no size
		// is known yet.
		if (isShown())
		{
			if (commandHandler != null)
			{
				commandHandler = null;
			}
			if (next != null)
			{
				next.onShow();
			}
			if (cachedWidth != 0)
			{
				nextDisplayable.onResize(cachedWidth, cachedHeight);
			}
		}
		// The fields are switched before the old widget's onDestroy runs, so it is no longer
		// current at that point.
		BaseCanvas oldWidget = currentWidget;
		currentWidget = next;
		currentScreen = nextDisplayable;
		if (oldWidget != null)
		{
			oldWidget.onDestroy();
		}
		if (Styles.currentCanvas != nextDisplayable && !(nextDisplayable instanceof Canvas2))
		{
			Styles.currentCanvas = null;
		}
		skipKeyRelease = true;
		if (!isShown())
		{
			displayManager.showCanvas(this);
		}
		else
		{
			repaint();
		}
		pendingScreen = null;
	}

	public boolean hasAction(int keyCode)
	{
		return displayManager.flashBacklight(keyCode);
	}

	/**
	 * A code that maps to one of the direction game actions (UP, LEFT, RIGHT, DOWN) is never
	 * treated as a soft key; otherwise only the listed codes match.
	 */
	public final boolean isLeftSoftKey(int keyCode, int gameAction)
	{
		if (gameAction == 2 || gameAction == 5 || gameAction == 1 || gameAction == 6)
		{
			return false;
		}
		if (keyCode == -6)
		{
			return true;
		}
		else if (keyCode == -21)
		{
			return true;
		}
		else if (keyCode == 21)
		{
			return true;
		}
		else if (keyCode == 57345)
		{
			return true;
		}
		else if (keyCode == -1)
		{
			return true;
		}
		else if (keyCode == -202)
		{
			return true;
		}
		return false;
	}

	public final boolean isRightSoftKey(int keyCode, int gameAction)
	{
		if (gameAction == 2 || gameAction == 5 || gameAction == 1 || gameAction == 6)
		{
			return false;
		}
		if (keyCode == -7)
		{
			return true;
		}
		else if (keyCode == -22)
		{
			return true;
		}
		else if (keyCode == 22)
		{
			return true;
		}
		else if (keyCode == 57346)
		{
			return true;
		}
		else if (keyCode == -4)
		{
			return true;
		}
		else if (keyCode == -203)
		{
			return true;
		}
		return false;
	}

	public final boolean isReservedKey(int keyCode, int gameAction)
	{
		if (gameAction == 2 || gameAction == 5 || gameAction == 1 || gameAction == 6)
		{
			return false;
		}
		return false;
	}

	public boolean isSystemKey(int keyCode, int gameAction)
	{
		return isLeftSoftKey(keyCode, gameAction) || isRightSoftKey(keyCode, gameAction) || isReservedKey(keyCode, gameAction);
	}

	/**
	 * Platform code 1 maps key -5, when it has no game action, to FIRE. Soft keys never report
	 * FIRE: for example, a left soft key code that the platform reports as FIRE (8) passes
	 * isLeftSoftKey and is returned as 0.
	 */
	public int getGameAction(int keyCode)
	{
		int gameAction = super.getGameAction(keyCode);
		if (gameAction == 0 && keyCode == -5)
		{
			int platform = PlatformInfo.getPlatformCode();
			if (platform == 1)
			{
				gameAction = 8;
			}
		}
		if (gameAction == 8 && (isLeftSoftKey(keyCode, gameAction) || isRightSoftKey(keyCode, gameAction)))
		{
			gameAction = 0;
		}
		return gameAction;
	}

	protected void paint(Graphics g)
	{
		if (currentWidget != null)
		{
			currentWidget.paintScreen(g);
		}
	}

	public static MainCanvas getInstance()
	{
		return instance;
	}

	public static void setFullScreen(boolean full)
	{
		if (instance != null)
		{
			instance.setFullScreenMode(full);
		}
	}

	public void setCommandHandler(ActionHandler2 listener)
	{
		commandHandler = listener;
		super.setCommandListener(this);
	}

	protected void hideNotify()
	{
		if (transitioning)
		{
			return;
		}
		if (currentWidget != null)
		{
			currentWidget.onHide();
		}
	}

	/**
	 * started lets setSize forward resizes from now on. The render thread is created only once,
	 * and it is started after the widget has been shown and sized.
	 */
	protected void showNotify()
	{
		started = true;
		if (transitioning)
		{
			return;
		}
		if (initialHeight == 0)
		{
			initialHeight = getHeight();
		}
		setFullScreenMode(true);
		boolean isStart = false;
		if (Styles.renderThread == null)
		{
			Styles.renderThread = new RenderThread();
			isStart = true;
		}
		// Fills the cached size from the canvas if it was still 0.
		getCachedWidth();
		getCachedHeight();
		if (currentWidget != null)
		{
			currentWidget.onShow();
			if (cachedWidth != 0)
			{
				currentWidget.onResize(cachedWidth, cachedHeight);
			}
		}
		if (isStart)
		{
			Styles.renderThread.start();
		}
	}

	protected void keyPressed(int keyCode)
	{
		setLastEvent(1);
		if (waiting)
		{
			waiting = false;
			synchronized (this)
			{
				notifyAll();
			}
		}
		heldKey = keyCode;
		skipKeyRelease = false;
		if (currentWidget != null)
		{
			keyHandled = currentWidget.onKeyPressed(keyCode);
		}
	}

	protected void keyRepeated(int keyCode)
	{
		if (currentWidget != null)
		{
			if (skipKeyRelease)
			{
				return;
			}
			// A repeat for a code other than the held one, including any repeat after a release,
			// is counted and never forwarded.
			if (keyCode != heldKey)
			{
				heldKey = Integer.MAX_VALUE;
				if (!repeatLimitReached)
				{
					repeatCount++;
					if (repeatCount > 100)
					{
						repeatLimitReached = true;
						new KeyRepeater(this).start();
						reloadDisplay();
					}
				}
				return;
			}
			keyHandled = currentWidget.onKeyRepeated(keyCode);
		}
	}

	protected void keyReleased(int keyCode)
	{
		heldKey = Integer.MAX_VALUE;
		if (skipKeyRelease)
		{
			skipKeyRelease = false;
			return;
		}
		if (currentWidget != null)
		{
			keyHandled = currentWidget.onKeyReleased(keyCode);
		}
	}

	protected void pointerPressed(int x, int y)
	{
		setLastEvent(0);
		if (waiting)
		{
			waiting = false;
			synchronized (this)
			{
				notifyAll();
			}
		}
		if (currentWidget != null)
		{
			keyHandled = currentWidget.onPointerPressed(x, y);
		}
	}

	protected void pointerReleased(int x, int y)
	{
		if (currentWidget != null)
		{
			keyHandled = currentWidget.onPointerReleased(x, y);
		}
	}

	protected void pointerDragged(int x, int y)
	{
		if (currentWidget != null)
		{
			keyHandled = currentWidget.onPointerDragged(x, y);
		}
	}

	public void sizeChanged(int width, int height)
	{
		setSize(width, height, false);
	}

	/**
	 * The size is always cached, but onResize reaches the widget only after showNotify has set
	 * started.
	 */
	public void setSize(int width, int height, boolean move)
	{
		cachedWidth = width;
		cachedHeight = height;
		if (currentWidget != null && started)
		{
			currentWidget.onResize(width, height);
		}
		repaint();
	}

	/**
	 * Without an instance, a throwaway HeightProbe is measured instead, and nothing is cached.
	 */
	public static int getCachedHeight()
	{
		int cachedHeight2 = 0;
		if (instance != null)
		{
			cachedHeight2 = instance.cachedHeight;
			if (cachedHeight2 == 0)
			{
				cachedHeight2 = instance.getHeight();
				instance.cachedHeight = cachedHeight2;
			}
		}
		else
		{
			HeightProbe canvas = new HeightProbe();
			cachedHeight2 = canvas.getHeight();
		}
		return cachedHeight2;
	}

	public static int getCachedWidth()
	{
		int cachedWidth2 = 0;
		if (instance != null)
		{
			cachedWidth2 = instance.cachedWidth;
			if (cachedWidth2 == 0)
			{
				cachedWidth2 = instance.getWidth();
				instance.cachedWidth = cachedWidth2;
			}
		}
		else
		{
			WidthProbe canvas = new WidthProbe();
			cachedWidth2 = canvas.getWidth();
		}
		return cachedWidth2;
	}

	public void repaintRegion(int x, int y, int w, int h)
	{
		repaint(x, y, w, h);
	}

	public void repaintAll()
	{
		repaint();
	}

	public void commandAction(Command c, Displayable next)
	{
		// A handler set through setCommandHandler takes precedence; show clears it when it
		// switches screens while the canvas is visible.
		if (c instanceof ActionCommand)
		{
			if (commandHandler != null)
			{
				commandHandler.onEvent((ActionCommand) c, currentScreen);
			}
			else if (currentWidget instanceof Canvas2)
			{
				((Canvas2) currentWidget).handleCommand((ActionCommand) c);
			}
		}
	}

	/**
	 * Blocks the caller for about 600 ms. transitioning makes hideNotify and showNotify return
	 * early, so the widget gets no onHide or onShow during the bounce.
	 */
	public void reloadDisplay()
	{
		transitioning = true;
		CanvasBridge bridge = new CanvasBridge(this);
		((ScreenDisplay) displayManager).showDisplayable(bridge);
		try
		{
			Thread.sleep(500);
		}
		catch (Exception e)
		{
		}
		displayManager.showCanvas(this);
		try
		{
			Thread.sleep(100);
		}
		catch (Exception e)
		{
		}
		transitioning = false;
	}

	protected void setWaiting(boolean waiting2)
	{
		waiting = waiting2;
	}

	private void setLastEvent(int lastEvent)
	{
		pendingEvent = lastEvent;
	}

	static int setRepeatCount(MainCanvas canvas, int count)
	{
		return canvas.repeatCount = count;
	}

	static boolean setRepeatLimitReached(MainCanvas canvas, boolean reached)
	{
		return canvas.repeatLimitReached = reached;
	}
}
