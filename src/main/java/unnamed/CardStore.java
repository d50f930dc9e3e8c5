/*
 * Keeps a singleton in-memory cache of cards read from the card record store, ordered by PAN, and
 * mirrors adds, updates and deletes into that store. loadCards fills the cache once on first use,
 * and later calls return the same Vector. saveCard and the lookup methods load the cache
 * themselves, while deleteCard and updateCard use it directly and need an earlier load.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public class CardStore
{
	private static CardStore instance;
	private static final Logger LOG = DebugSupport.createText("CardDaoImpl");

	/**
	 * Null until the first loadCards call; after that it is the sorted cache, shared by reference
	 * with callers.
	 */
	private Vector cards = null;

	private CardStore()
	{
		
	}

	public Vector loadCards()
	{
		if(cards == null)
		{
			LOG.debug("........ getCards from record-store");
			cards = new Vector();

			try
			{
				RecordStore rs = RecordStoreUtil.getCardDb();
				// Each record is parsed, tagged with its record id and inserted in PAN order, so
				// cache order does not depend on enumeration order.
				RecordEnumeration re = rs.enumerateRecords(null, null, true);

				int id;
				byte[] bytesCard;
				Card card;

				while( re.hasNextElement() )
				{
					id = re.nextRecordId();
					LOG.debug("id = " + id);
					bytesCard = rs.getRecord(id);
					LOG.debug("getCards: card bytes = " + new String(bytesCard));

					card = parseCard(bytesCard);
					card.setId(id);
					insertSorted(card);
				}
			}
			catch( Exception e )
			{
				e.printStackTrace();
			}
		}

		return this.cards;
	}

	public String[] getCardNumbers()
	{
		this.cards = loadCards();
		String[] nums = new String[cards.size()];

		for( int i = cards.size() - 1; i >= 0; --i )
		{
			nums[i] = ((Card)cards.elementAt(i)).getPan();
		}

		return nums;
	}

	/**
	 * Insertion step: the card goes before the first entry with a larger PAN, so equal PANs stay
	 * in arrival order. Example: with 1111 and 3333 cached, 2222 stops at index 1.
	 */
	private void insertSorted(Card card)
	{
		String pan = card.getPan();
		int i = 0;

		while( i < cards.size() )
		{
			if( pan.compareTo(((Card)cards.elementAt(i)).getPan()) < 0 )
			{
				break;
			}

			++i;
		}

		cards.insertElementAt(card, i);
	}

	public void saveCard(Card card)
	{
		loadCards();
		// The record store returns the new record id, which becomes the card's id before the card
		// joins the cache.
		card.setId(RecordStoreUtil.addRecord2(RecordStoreUtil.getCardDb(), serializeCard(card)));
		insertSorted(card);
	}

	public void deleteCard(Card card)
	{
		RecordStoreUtil.deleteRecord(RecordStoreUtil.getCardDb(), card.getId());
		cards.removeElement(card);
	}

	/**
	 * Compares by PAN only; the id plays no part.
	 */
	public boolean cardExists(Card card)
	{
		boolean result = false;

		Vector cards = loadCards();
		for (int i = 0; i < cards.size(); i++)
		{
			if (((Card)(cards.elementAt(i))).getPan().equals(card.getPan()))
			{
				result = true;
				LOG.debug("cardExist id = " + card.getId());
				break;
			}
		}
		LOG.debug("return of cardExist = " + result);
		return result;
	}

	public void updateCard(Card card)
	{
		LOG.debug("update card id.......: " + card.getId());

		card.setId(RecordStoreUtil.updateRecord(RecordStoreUtil.getCardDb(), card.getId(), serializeCard(card)));

		// Every cached card with the same PAN is replaced by the passed object.
		for( int i = cards.size() - 1; i >= 0; --i )
		{
			if( ((Card)cards.elementAt(i)).getPan().equals(card.getPan()) )
			{
				cards.setElementAt(card, i);
				LOG.debug("add balance dto: " + (((Card)cards.elementAt(i)).getSecondary() == null? "null" : 
					AmountFormatter.formatAmount(((Card)cards.elementAt(i)).getSecondary().getBalance())));
			}
		}
	}

	public Card findByPan(String pan)
	{
		Card card = null;

		Vector vector = loadCards();
		System.out.println("findByPan:  Vector size = " + vector.size());
		for (int i = 0; i < vector.size(); i++)
		{
			System.out.println("vector " + i + " .... id = " + ((Card) vector.elementAt(i)).getId() 
						+ " ....... pan = " + ((Card) vector.elementAt(i)).getPan());
			if (((Card) (vector.elementAt(i))).getPan().equals(pan))
			{
				card = (Card)vector.elementAt(i);
				break;
			}
		}
		LOG.debug("find card id......: " + (card == null? "null" : Integer.toString(card.getId())));

		return card;
	}

	/**
	 * Returns null if deserialization throws.
	 */
	public Card parseCard(byte [] bytesCard)
	{
		Card card = null;

		try
		{
			card = (Card)Serializer.deserialize(
							new DataInputStream(
									new ByteArrayInputStream(bytesCard)),
							Card.class
											.getName()
							);
			LOG.debug("get card pan = " + card.getPan());
		}
		catch( Exception e )
		{
			LOG.error("Exception in read card object from bytes");
		}

		return card;
	}

	private byte[] serializeCard(Card card)
	{
		byte[] rec = Serializer.serialize(card, (byte) 0);
		LOG.debug("getBytesCard.length = " + rec.length);
		return rec;
	}

	/**
	 * Adds each listed card whose PAN is not yet stored and counts it. Because saveCard updates
	 * the cache, a PAN repeated in the list is saved and counted once.
	 */
	public int importCards(CardsDto cards)
	{
		int importCount = 0;
		CardDto[] list = cards.getCards();
		LOG.debug("cards.length = " + list.length);
		for (int i = 0; i < list.length; i++)
		{
			Card card = new Card();
			card.setPan(list[i].getCardNumber());
			if (!cardExists(card))
			{
				saveCard(card);
				importCount++;
			}
		}
		return importCount;
	}

	public static CardStore getInstance()
	{
		if( instance == null )
		{
			instance = new CardStore();
		}
		return instance;
	}
}
