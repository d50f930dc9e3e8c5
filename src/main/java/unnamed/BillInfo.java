/*
 * Pairs a card bill payment with the account it is paid from. It turns the pair into label/value
 * text rows for display, and writes it to or reads it from a data stream. write and read must keep
 * the same order: the source text, the int source id, a presence flag, then the bill when the flag
 * is true.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class BillInfo extends Dto
{
	private CardBillPaymentDto bill;
	private String source;
	private int sourceId;

	public BillInfo()
	{
	}

	/**
	 * Leaves source null, which write sends as an empty string.
	 */
	public BillInfo(int sourceId, CardBillPaymentDto bill)
	{
		this.sourceId = sourceId;
		this.bill = bill;
	}

	public String getSource()
	{
		return source;
	}

	public void setSource(String source)
	{
		this.source = source;
	}

	public CardBillPaymentDto getBill() {
		return bill;
	}

	public void setBill(CardBillPaymentDto bill) {
		this.bill = bill;
	}

	public void setSourceId(int sourceId) {
		this.sourceId = sourceId;
	}

	public String[] getSummaryLines(String sourceAccount) {
		return toDisplayRows(sourceAccount);
	}

	/**
	 * Needs a non-null bill. The array holds five label/value pairs followed by one lone label, so
	 * its length is 11.
	 */
	public String[] toDisplayRows(String sourceAccount){
		String[] data = {
			Localizer.get("labels.fromSource"), sourceAccount,
			Localizer.get("labels.Bill"), Localizer.get("BillType." + bill.getType()),
			Localizer.get("labels.BillAmount"), AmountFormatter.formatCurrency(bill.getAmount(), bill.getCurrency()),
			Localizer.get("labels.billId"), bill.getRecordId().toString(),
			Localizer.get("labels.billPaymentId"), bill.getPayId().toString(),

			Localizer.get("labels.DoBillPayment"),

		};

		return data;
	}


	public void write(DataOutputStream out) throws IOException
    {
		// A null source is written as "", so after a round trip read gives "" rather than null.
		Serializer.writeValue(source != null ? source : "", out);
		out.writeInt(sourceId);
		if (bill != null)
		{
			out.writeBoolean(true);
			bill.setExtended(true);
			bill.write(out);
		}
		else
			out.writeBoolean(false);
    }


	public void read(DataInputStream in) throws IOException
    {
		source = (String)Serializer.readValue(in);
		sourceId = in.readInt();
		// On a false flag bill is not assigned and keeps its earlier value, which is null on a new
		// instance.
		if (in.readBoolean())
		{
			bill = new CardBillPaymentDto();
			bill.read(in);
		}
    }

}
