/*
 * Holds text and display properties for one node, which derive turns into a child linked back
 * through parent. derive copies every field through the copy constructor, gives the child a new
 * origin, and clears its kind and style. Text goes through the TextComposer only when a ScreenArgs
 * context is given, and getStyle falls back to a Matcher chosen by kind.
 */
package unnamed;

import java.util.Hashtable;
import java.util.TimeZone;

public class Scope {

	private Scope parent; 
	private boolean enabled; 
	private Hashtable attributes;  
	private ExitHandler exitHandler;

	private Matcher style; 
	private TextComposer resolver;  
	
	private TimeZone timeZone; 
	private String name;
	private String text, hint;
	private String title, label;  
	private String prefix, suffix;
	

	private EnterHandler enterHandler; 
	private String description; 
	private String tag; 

	private int kind, index, depth, order,  level; 
	private ScreenArgs target;
	private ScreenArgs origin;

	public Scope() {
	}

	// Copies every field except the parent link.
	public Scope(final Scope src) {
		this.enterHandler = src.enterHandler; 
		// The Hashtable is shared by reference, so entries changed through the copy are also seen
		// through the source.
		this.attributes = src.attributes; 
		this.exitHandler = src.exitHandler; 

		this.kind = src.kind; 
		this.style = src.style; 
		this.resolver = src.resolver; 
		this.order = src.order; 
		this.timeZone = src.timeZone; 
		this.depth = src.depth; 

		this.hint = src.hint; 
		this.tag = src.tag; 
		this.title = src.title; 
		this.label = src.label; 
		this.name = src.name; 
		this.description = src.description; 

		this.prefix = src.prefix;
		this.suffix = src.suffix;

		this.origin = src.origin;
		this.target = src.target;

		this.text = src.text; 
		this.level = src.level; 
		this.index = src.index; 
		this.enabled = src.enabled; 
	}

	public ScreenArgs getOrigin() {
		return origin;
	}

	public String getText() {
		return resolveText(null);
	}

	public String resolveText(final ScreenArgs viewContext) {
		// getText passes null here, so it always returns the raw text; composing needs both a
		// context and a resolver.
		if (viewContext != null && resolver != null) {
			return resolver.compose(text, this, viewContext);
		} else {
			return text;
		}
	}

	public void setOriginAndDepth(final ScreenArgs origin, final int mid) {
		this.origin = origin;
		this.depth = mid;
	}

	// Falls back to a style chosen by kind when none was set explicitly.
	public Matcher getStyle() {
		Matcher ret = this.style; 

		// With no explicit style, a kind of 0 or any value outside 1 to 4 makes this return null.
		if (ret == null && kind != 0) {
			switch (kind) {
			case 1:
				// Kinds 1 and 2 build a fresh Matcher on every call, while 3 and 4 return shared
				// instances.
				ret = new Matcher(new ScreenArgs(0, 0, 1));
				break;

			case 2:
				ret = new Matcher(Matcher.DEFAULT_ARGS);
				break;

			case 3:
				ret = Matcher.ALTERNATE;
				break;

			case 4:
				ret = Matcher.DEFAULT;
				break;
			}
		}
		return ret;
	}

	public Scope derive(final ScreenArgs origin) {

		final Scope n = new Scope(this);
		n.setOriginAndDepth(origin, this.depth);
		// Clearing kind and style means getStyle on the derived scope returns null, while depth
		// carries over unchanged.
		n.kind = 0;
		n.style = null;
		n.parent = this;

		return n;
	}

	public boolean matches(final DateRange matcher) {
		return ((this.origin != null && matcher.matches(this.origin)) || (this.target != null && matcher.matches(this.target)));
	}

}
