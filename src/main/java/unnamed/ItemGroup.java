package unnamed;

/**
 * Tree of items. Root entries sit in this container; an entry that gets children is wrapped in an
 * ExpandableTreeNode, which shows them indented under it when expanded.
 */
public class ItemGroup extends ItemGroup2
{

  /**
   * Filled by the item handler with the children of the node being expanded.
   */
  ObjectList childSource = new ObjectList();

  private ItemHandler itemHandler;

  public ItemGroup(String label, Style style)
  {
    super(label, false, style, -1);
  }

  /**
   * Adds item under parent, which must already be in the tree. On its first child the parent is
   * replaced, at its place, by a tree node that holds it; the node's child list takes this tree's
   * style.
   */
  public void add(Widget parent, Widget item, Style style)
  {
    ExpandableTreeNode node;
    // A parent that is already wrapped takes the item in its node.
    if (parent.parent instanceof ExpandableTreeNode)
    {
      node = (ExpandableTreeNode) parent.parent;
    }
    else
    {
      // The parent must sit in an ItemGroup2. setAt puts the node at the parent's index and moves
      // focus to the node if the parent had it.
      ItemGroup2 list = (ItemGroup2) parent.parent;
      int index = list.indexOf(parent);
      // The node gets this tree's style, not the style given for the item.
      node = new ExpandableTreeNode(this, parent, this.style);
      list.setAt(index, node);
    }
    if (style != null)
    {
      item.applyStyle(style);
    }
    node.addChild(item);
  }

  /**
   * Removes the item from whichever list of the tree holds it.
   */
  public boolean remove(Widget item)
  {
    // A child of a node's list is removed from that list; a root entry is removed here.
    if (item.parent != this && item.parent instanceof ItemGroup2)
    {
      return ((ItemGroup2) item.parent).remove(item);
    }
    return super.remove(item);
  }

  static ItemHandler getItemHandler(ItemGroup tree)
  {
    return tree.itemHandler;
  }
}
