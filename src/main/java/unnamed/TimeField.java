/*
 * A labelled item that shows an hour and minute and lets the user change them with arrow buttons
 * or keys. layoutChildren sizes the arrows from the width of "99" and creates the button widgets,
 * so it must run before painting. paintContents draws arrows in the top and bottom corners with
 * the time text between. Corner taps and up/down actions change the values, each change rewriting
 * the label through setText.
 */
package unnamed;

import java.util.Calendar;

import javax.microedition.lcdui.Graphics;

public class TimeField extends LabelItem
{
	private int hour;
	private int minute;

	private Widget2 hourButtons;
	private Widget2 minuteButtons;

	private int arrowSize;

	/**
	 * Extra height added in layoutChildren to reach the button minimum; paintContents shifts the
	 * text right by it.
	 */
	private int contentOffset;

	public TimeField( String labelText, int fHour, int fMinute, Style labelStyle )
	{
		super( labelText, formatTime( fHour, fMinute ), 3, labelStyle );

		this.hour = fHour;
		this.minute = fMinute;
	}

	/**
	 * Pads the hour with a space and the minute with a zero: 7 and 5 give " 7:05", 13 and 45 give
	 * "13:45".
	 */
	private static String formatTime( int fHour, int minute )
	{
		final StringBuffer sbr = new StringBuffer(5);
		if( fHour < 10 )
			sbr.append(' ');

		sbr.append( fHour );
		sbr.append(':');
		if( minute < 10 )
			sbr.append('0');

		sbr.append( minute );

		return sbr.toString();
	}

	protected void layoutChildren( int contentMinWidth,
	                       int contentPrefX,
	                       int measureMode )
	{
		super.layoutChildren( contentMinWidth, contentPrefX, measureMode );

		final int wt2Width = measureText("99");
		// Adds two arrow heights, one for the top and one for the bottom button row.
		contentTextHeight += (wt2Width + wt2Width);

		arrowSize = wt2Width;

		if (hourButtons == null)
		{
		    hourButtons = new ArrowButton(style, 0);
		}

		if (minuteButtons == null)
		{
		    minuteButtons = new ArrowButton(style, 1);
		}

		// E.g. with "99" 12 pixels wide the minimum is 26; a content height of 20 is raised to 26
		// with an offset of 6.
		final int minBtnContentHeight = wt2Width + wt2Width + 2;
		if (contentHeight < minBtnContentHeight)
		{
		    contentOffset = minBtnContentHeight - contentHeight;
		    contentHeight = minBtnContentHeight;
		}
		else
		{
		    contentOffset = 0;
		}
	}

	protected void paintContents( int allocX,
	                   int allocY,
	                   int allocWidth,
	                   int allocHeight,
	                   Graphics g)
	{
	    final int wt1BtnSize = arrowSize;

		hourButtons.draw(
		    allocX,
			allocY,
			wt1BtnSize,
			wt1BtnSize,
			g
		);

		// The second arrow sits contentHeight minus the button size from the left edge, the same x
		// that onKeyUp tests.
		hourButtons.draw(
		    allocX + contentHeight - wt1BtnSize,
			allocY,
			wt1BtnSize,
			wt1BtnSize,
			g
		);

		minuteButtons.draw(
		    allocX,
			allocY + contentTextHeight - wt1BtnSize,
			wt1BtnSize,
			wt1BtnSize,
			g
		);

		minuteButtons.draw(
		    allocX + contentHeight - wt1BtnSize,
			allocY + contentTextHeight - wt1BtnSize,
			wt1BtnSize,
			wt1BtnSize,
			g
		);

	    super.paintContents(
	        allocX + contentOffset,
			allocY + wt1BtnSize,
			allocWidth,
			allocHeight,
			g
		);
	}

	protected boolean onKeyUp(int x, int y)
	{
		boolean result = false;
		if(contains( x, y ))
		{
			final int btnSize = arrowSize;
			// Top-left raises the hour, top-right the minute; bottom-left lowers the hour,
			// bottom-right the minute. Taps elsewhere fall through to the superclass.
			if( y <= btnSize )
			{
				if( x <= btnSize )
				{
					incrementHour();
					result = true;
				}
				else if( x >= contentHeight - btnSize )
				{
					incrementMinute();
					result = true;
				}
			}
			else if( y >= contentTextHeight - btnSize )
			{
				if( x <= btnSize )
				{
					decrementHour();
					result = true;
				}
				else if( x >= contentHeight - btnSize )
				{
					decrementMinute();
					result = true;
				}
			}
		}

		return (result) || ( super.onKeyUp( x, y ) );
	}

	protected boolean handlePress(int keyCode, int gameAction)
	{
	    boolean result = super.handlePress( keyCode, gameAction );
	    if(!result)
	    {
		    // Game action 1 raises and 6 lowers the minute, only when the superclass did not
		    // handle the key.
		    if (gameAction == 1)
		    {
		    	incrementMinute();
		    	result = true;
		    }
	    	else if (gameAction == 6)
		    {
		        decrementMinute();
		        result = true;
		    }
		}
		return result;
	}

	protected boolean onKey(int keyCode, int gameAction)
	{
	    boolean result = super.onKey( keyCode, gameAction );
	    if(!result)
	    {
		    if (gameAction == 1)
		    {
		    	incrementMinute();
		    	result = true;
		    }
	    	else if (gameAction == 6)
		    {
		        decrementMinute();
		        result = true;
		    }
		}
		return result;
	}

	protected boolean dispatchPress(int keyCode, int gameAction)
	{
	    boolean result = super.dispatchPress( keyCode, gameAction );
	    if(!result)
	    {
		    // Claims actions 1 and 6 without changing the value; the change is made in handlePress
		    // and onKey.
		    if (gameAction == 1)
		    {
		    	result = true;
		    }
	    	else if (gameAction == 6)
		    {
		        result = true;
		    }
		}
		return result;
	}

	private void incrementMinute()
	{
		int tmp_minute = minute;
		tmp_minute++;
		// 59 wraps to 0 and carries into the hour; the final setText shows both new values, since
		// incrementHour wrote the old minute.
		if (tmp_minute >= 60)
		{
		    tmp_minute = 0;
		    incrementHour();
		}
		minute = tmp_minute;
		setText(formatTime( hour, tmp_minute ));
	}

	private void decrementMinute()
	{
	    int tmp_minute = minute;
		tmp_minute--;
		if (tmp_minute < 0)
		{
		    tmp_minute = 59;
		    decrementHour();
		}
		minute = tmp_minute;
		setText(formatTime( hour, tmp_minute ));
	}

	private void incrementHour()
	{
	    int tmp_hour = hour;
		tmp_hour++;
		// Hours wrap within 0 to 23 without touching the minute.
		if (tmp_hour >= 24)
		    tmp_hour = 0;

		hour = tmp_hour;
		setText(formatTime( tmp_hour, minute ));
	}

	private void decrementHour()
	{
	    int tmp_hour = hour;
		tmp_hour--;
		if (tmp_hour < 0)
		    tmp_hour = 23;

		hour = tmp_hour;
		setText(formatTime( tmp_hour, minute ));
	}

	public void applyToCalendar( Calendar calendar )
	{
		// Leaves the seconds and date fields of the calendar as they were.
		calendar.set( Calendar.HOUR_OF_DAY, hour );
		calendar.set( Calendar.MINUTE, minute );
	}

	public void applyStyleValues(Style style, boolean applyChildren)
	{
		super.applyStyleValues( style, applyChildren );
		// Buttons exist only after the first layout, so earlier style changes skip them.
		if(hourButtons != null)
		{
			hourButtons.onEvent( style );
		}

		if (minuteButtons != null)
		{
			minuteButtons.onEvent( style );
		}
	}

	public void applyStyle(Style style)
	{
		super.applyStyle( style );
	}
}
