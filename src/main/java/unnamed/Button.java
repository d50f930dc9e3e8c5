package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Displays an image, or a short text when no image is set.
 * Images wider than the available width can be scrolled horizontally.
 */
public class Button extends Widget
{

	/**
	 * contentHeight holds the content width in this class: it is set from image width or string
	 * width.
	 */
	protected String imagePath;
	protected Image image;
	protected String text;
	protected int textColor;
	protected Font font;
	protected int scrollOffset;
	protected int overflowWidth;
	protected int imageWidth;
	protected int imageHeight;
	
	/**
	 * Creates a new button.
	 * 
	 * @param label the first line
	 * @param image the image, may be null
	 * @param layout the layout
	 * @param text text to display if image is null
	 */
	public Button( String label, Image image, int layout, String  text )
	{
		this( label, image, layout, text, 0, null );
	}

	/**
	 * Creates a new button.
	 * 
	 * @param label the first line
	 * @param image the image, may be null
	 * @param layout the layout
	 * @param text text to display if image is null
	 * @param style the style
	 */
	public Button( String label, Image image, int layout, String  text, Style style )
	{
		this( label, image, layout, text, 0, style );
	}	
	
	
	
	/**
	 * Creates a new button with the given label.
	 * 
	 * @param label the first line
	 * @param image the image, may be null
	 * @param layout the layout
	 * @param text text to display if image is null
	 * @param internalX passed on to the base item
	 * @param style the style
	 */
	public Button( String label, Image image, int layout, String  text, int internalX, Style style )
	{
		super( label, layout, internalX, style );
		this.image = image;
		this.text = text;
	}


	
	

	/**
	 * Sets the image of this Image element. An existing image or alert text is replaced by this image.
	 * 
	 * @param image the new image.
	 */
	public void setImage( Image image ) {
		this.image = image;
		this.scrollOffset = 0;
		// A same-sized image only needs a repaint; a new size forces layout again.
		if (image != null && (this.imageWidth != image.getWidth() || this.imageHeight != image.getHeight())) {
			invalidate();
		} else if (this.attached) {
			repaint();
		}
	}
	
	
	/**
	 * Paints this item.
	 * 
	 * @param x the left x position of the available content area
	 * @param y the top y position of the available content area
	 * @param w the left position of the border
	 * @param h the right position of the border
	 * @param g the Graphics context
	 */
	protected void paintContents(int x, int y, int w, int h, Graphics g) {
		if (this.image != null) {
			int clipX = 0;
			int clipY = 0;
			int clipW = 0;
			int clipH = 0;
			if (this.overflowWidth != 0) {
				clipX = g.getClipX();
				clipY = g.getClipY();
				clipW = g.getClipWidth();
				clipH = g.getClipHeight();
				// Clips to the visible width so an overflowing image does not draw beyond its
				// area.
				g.clipRect( x , clipY, this.contentHeight, clipH );
			}
			// scrollOffset ranges from -overflowWidth to 0, moving the image left.
			x += this.scrollOffset;
			if (this.horizontalAlignRight) {
				if (this.wrapEnabled) {
					drawImage(this.image, x, y, Graphics.LEFT | Graphics.TOP, g);
				} else if (this.horizontalAlignCenter) {
					drawImage(this.image, h, y, Graphics.RIGHT | Graphics.TOP, g);
				} else {
					drawImage(this.image, x, y, Graphics.LEFT | Graphics.TOP, g);
				}
			} else {
				drawImage(this.image, x, y, Graphics.LEFT | Graphics.TOP, g);
			}
			if (this.overflowWidth != 0) {
				g.setClip( clipX, clipY, clipW, clipH );
			}
		} else if ( this.text != null ) {
			g.setColor( this.textColor );
			g.setFont( this.font );
			g.drawString(this.text, x, y, Graphics.LEFT | Graphics.TOP );
		}
	}

	
	/**
	 * Paints this item's image at the given location, anchored at its top left corner.
	 * 
	 * @param image not used; the item's own image is drawn
	 * @param x the left x position in pixel
	 * @param y the top y position in pixel
	 * @param anchor the anchor points
	 * @param g the Graphics instance on which the image should be drawn.
	 */
	public void drawImage( Image image, int x, int y, int anchor, Graphics g) {
		g.drawImage(this.image, x, y, Graphics.LEFT | Graphics.TOP);
	}



	/**
	 * Layouts this element.
	 * 
	 * @param firstLineWidth the initial width of the first line, is usually the total layout width minus the width of the right aligned containers.
	 * @param lineWidth the total width of the layout area
	 * @param availHeight the available height
	 */
	protected void layoutChildren( int firstLineWidth, int lineWidth, int availHeight ) {
		
		this.overflowWidth = 0;
		Image image = this.image;
		if (image == null && this.imagePath != null) {
			try {
				image = Styles.loadImage(this.imagePath, this, false);
				this.image = image;
			} catch (IOException e) {
				// ignore problem, fallback to null
			}
		}
		if (image != null) {
			int imgWidth = image.getWidth();  
			int imgHeight = image.getHeight(); 
			this.imageWidth = imgWidth; 
			this.imageHeight = imgHeight;
			
			
			this.contentTextHeight = image.getHeight();
			this.contentHeight = image.getWidth();
			// Wider images are capped at lineWidth and the excess kept as overflowWidth for
			// scrolling; e.g. 300 px in 240 gives 60.
			if( this.contentHeight > lineWidth ) {
				this.overflowWidth = this.contentHeight - lineWidth;
				this.contentHeight = lineWidth;
				this.preferredWidth = 3;
			}
		} else if ( this.text != null ) {
			if (this.font == null) {
				this.font = Font.getDefaultFont();
			}
			this.contentTextHeight = this.font.getHeight();
			this.contentHeight = this.font.stringWidth( this.text );
		} else {
			this.contentTextHeight = 0;
			this.contentHeight = 0;
		}
	}


	/**
	 * Returns the type name of this item.
	 */
	protected String getTypeName() {
		return "img";
	}
	
	/**
	 * Copies the style in this item.
	 * 
	 * @param style The style
	 */
	public void applyStyleValues (Style style, boolean polishStyle) {
		super.applyStyleValues( style, polishStyle );
		if( polishStyle ) {
			this.textColor = style.getTextColor();
			this.font = style.getFont();
		}
	}

	
	/**
	 * Scrolls this item if possible.
	 * 
	 * @param keyCode the code of the pressed key
	 * @param type the game action, see Canvas.LEFT and Canvas.RIGHT
	 * @return true when the item could scroll.
	 * @see Canvas#LEFT
	 * @see Canvas#RIGHT
	 */
	protected boolean handlePress( int keyCode, int type ){
		if (this.overflowWidth != 0) {
			// NUM6 and NUM4 are excluded so digit keys are not treated as scrolling.
			if ( type == Canvas.RIGHT  && keyCode != Canvas.KEY_NUM6 ) {
				if ( (this.scrollOffset + this.overflowWidth ) > 0) {
					// Scrolls 10 px per key press, clamped to the range -overflowWidth..0.
					int newOffset = this.scrollOffset - 10;
					if (newOffset + this.overflowWidth < 0) {
						newOffset = - this.overflowWidth;
					}
					this.scrollOffset = newOffset;
					return true;
				}
			} else 	if ( type == Canvas.LEFT  && keyCode != Canvas.KEY_NUM4 ) {
				if ( this.scrollOffset < 0) {
					int newOffset = this.scrollOffset  + 10;
					if (newOffset > 0) {
						newOffset = 0;
					}
					this.scrollOffset = newOffset;
					return true;
				}
			}
		}
		return super.handlePress(keyCode, type);
	}
	

	/**
	 * The pointer has been dragged from the specified position. The drag must have started from within this container.
	 * 
	 * @param x pixel to the right of the items left edge
	 * @param y pixel below the items top edge
	 * @return true when the pointer drag was handled by this item
	 */
	protected boolean acceptsPointer(int x, int y) {
		if (this.overflowWidth != 0) {
			if (contains(x,y)) {
				// Moves the image by the drag point's distance from the center of the visible
				// width, clamped to range.
				int newOffset = this.scrollOffset + ( (this.contentHeight >> 1) - x );
				if (newOffset + this.overflowWidth < 0) {
					newOffset = - this.overflowWidth;
				} else if (newOffset > 0) {
					newOffset = 0;
				}
				if (newOffset != this.scrollOffset) {
					this.scrollOffset = newOffset;
					return true;
				}
			}
		}
		return super.acceptsPointer(x, y);
	}
	
}
