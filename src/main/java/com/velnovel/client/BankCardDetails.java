/*
 * Holds a set of bank-card processing settings (rates, fees, volumes, percentages, yes/no flags
 * and lists of requested card brands) as plain fields behind getters, setters and list appenders,
 * and converts them to and from an org.json object. getJSON writes every numeric and boolean
 * field, each list as a JSON array, and each String only when it is non-null, all under keys
 * beginning "bank_card_details_". buildFromJSON starts from a fresh instance and applies only the
 * keys that are present, so absent keys keep the Java defaults of 0.0, false, null and an empty
 * list. No setter validates its input, and the list getters hand back the same lists that getJSON
 * later serialises.
 */
package com.velnovel.client;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Mutable value holder with no constructor of its own, so the implicit one leaves every double at
 * 0.0, every boolean false, every String null and each of the five lists empty. No method here is
 * synchronised, so one instance shared across threads while setters or add methods run relies on
 * locking done by its callers.
 */
public class BankCardDetails
{
	/**
	 * Constants named for the cardholder-charged setting; setCardholderCharged and buildFromJSON
	 * accept any String, so these values are neither required nor checked anywhere in this class.
	 */
	public final static String XS_CARDHOLDER_CHARGED_PURCHASE = "Purchase"; 
	public final static String XS_CARDHOLDER_CHARGED_SHIPMENT = "Shipment"; 

	/**
	 * Brand labels grouped by the list each group is named after; the add methods and
	 * buildFromJSON append any String, so a list can hold text outside these groups, and no entry
	 * is compared against them here.
	 */
	public final static String XS_DEBIT_SIGNATURE_CARDS_REQUESTED_VISA = "Visa Signature Debit"; 
	public final static String XS_DEBIT_SIGNATURE_CARDS_REQUESTED_MASTERCARD = "Mastercard Signature Debit"; 
	public final static String XS_DEBIT_SIGNATURE_CARDS_REQUESTED_DISCOVER = "Discover Signature Debit"; 

	public final static String XS_OTHER_BRANDS_REQUESTED_AMERICAN_EXPRESS = "American Express"; 
	public final static String XS_OTHER_BRANDS_REQUESTED_PIN_DEBIT = "Pin Debit"; 
	public final static String XS_OTHER_BRANDS_REQUESTED_EBT = "EBT"; 

	/**
	 * The debit labels here write "MasterCard Debit" while the signature-debit group above writes
	 * "Mastercard Signature Debit"; String.equals is case-sensitive, so code matching on these
	 * texts must use the exact spelling of the group it means.
	 */
	public final static String XS_DEBIT_BRANDS_REQUESTED_VISA = "Visa Debit"; 
	public final static String XS_DEBIT_BRANDS_REQUESTED_MASTERCARD = "MasterCard Debit"; 
	public final static String XS_DEBIT_BRANDS_REQUESTED_DISCOVER = "Discover Debit"; 

	/**
	 * This group and the one below both use the exact text "Visa Credit", so a String equality
	 * test cannot tell XS_CREDIT_SIGNATURE_CARDS_REQUESTED_VISA_CREDIT from
	 * XS_CREDIT_REQUESTED_VISA_CREDIT; only the list an entry sits in separates them.
	 */
	public final static String XS_CREDIT_SIGNATURE_CARDS_REQUESTED_VISA_CREDIT = "Visa Credit"; 
	/**
	 * "MasterCard Credit" here and "Mastercard Credit" in the next group differ only in case, so
	 * String.equals treats them as different values even though they name the same brand.
	 */
	public final static String XS_CREDIT_SIGNATURE_CARDS_REQUESTED_MASTERCARD_CREDIT = "MasterCard Credit"; 
	public final static String XS_CREDIT_SIGNATURE_CARDS_REQUESTED_DISCOVER_NETWORK_CREDIT = "Discover Network Credit"; 

	public final static String XS_CREDIT_REQUESTED_VISA_CREDIT = "Visa Credit"; 
	public final static String XS_CREDIT_REQUESTED_MASTERCARD_CREDIT = "Mastercard Credit"; 
	public final static String XS_CREDIT_REQUESTED_DISCOVER_CREDIT = "Discover Credit"; 
	
	/**
	 * String fields stay null until set; getJSON leaves their keys out while null, which is how an
	 * unset String stays distinct from an empty one across a getJSON and buildFromJSON round trip.
	 */
	private String is_fee_other;
	private boolean ib_currently_accept_amex;
	/**
	 * Money, volume and rate fields are raw doubles with no units, rounding or range enforced
	 * here; whatever a setter or buildFromJSON stores is written back unchanged by getJSON.
	 */
	private double id_amex_average_monthly_volume;
	private double id_amex_average_ticket_amount;
	private String is_amex_cap_number;
	private String is_amex_current_number;
	private double id_amex_max_high_ticket_amount;
	private double id_amex_max_monthly_volume;
	private double id_amex_transaction_fee;
	private double id_avs;
	private double id_average_monthly_volume;
	private double id_average_ticket;
	private double id_batch_settlement;
	/**
	 * Percentage fields such as this one and the internet, mail order and telephone order ones are
	 * independent doubles; nothing here checks that they lie between 0 and 100 or that they add up
	 * to any total.
	 */
	private double id_card_present_percentage;
	private double id_chargeback_fee;
	private double id_gateway_access;
	private double id_gateway_transaction;
	private double id_internet_percentage;
	private double id_max_ticket;
	private double id_max_monthly_volume;
	private double id_mid_qual_rate;
	private double id_minimum_discount;
	private double id_monthly_fee;
	private double id_non_qual_rate;
	private double id_online_stmt_fee;
	private double id_pci_compliance_monthly;
	private double id_pass_through_plus;
	private double id_pin_debit_atm_transaction;
	private String is_payment_url;
	private double id_qual_rate;
	private boolean ib_recurring;
	private double id_transaction_fee;
	private double id_wireless_fee;
	private String is_cardholder_charged;
	private boolean ib_cardholder_data_stored_locally;
	/**
	 * The five request lists are created with the object and never reassigned, so they are never
	 * null; they keep insertion order, allow duplicates, and getJSON writes them in that same
	 * order.
	 */
	private ArrayList<String> io_debit_signature_cards_requested = new ArrayList<String>();
	private boolean ib_previously_terminated_as_visa_mastercard_merchant;
	private boolean ib_visa_mastercard_signage;
	private boolean ib_3rd_party_access_to_cardholder_data;
	private ArrayList<String> io_other_brands_requested = new ArrayList<String>();
	private double id_mail_order_percentage;
	private double id_telephone_order_percentage;
	private boolean ib_duplicates;
	private ArrayList<String> io_debit_brands_requested = new ArrayList<String>();
	private ArrayList<String> io_credit_signature_cards_requested = new ArrayList<String>();
	private ArrayList<String> io_credit_requested = new ArrayList<String>();
	private double id_unpaid_item_fee;
	private double id_authorization_fee;
	private double id_amex_authorization_fee;
	private double id_retrieval_fee;
	private double id_amex_flat_discount_rate;
	private double id_amex_mid_qual_discount_rate;
	private double id_amex_non_qual_discount_rate;
	private double id_amex_qual_discount_rate;	
	private double id_amex_pass_through_plus;
	private double id_ptp_discount_per_item;
	private double id_early_termination_fee;
	private double id_amex_ptp_discount_per_item;
	private double id_bundled_single_rate;

	/**
	 * Returns null when neither setFeeOther nor buildFromJSON supplied a value.
	 */
	public String getFeeOther()
	{
		return is_fee_other;
	}
	
	/**
	 * Storing null here makes getJSON omit the bank_card_details_fee_other key, and a later
	 * buildFromJSON then leaves the field null again.
	 */
	public void setFeeOther(String vs_fee_other)
	{
		is_fee_other = vs_fee_other;
	}

	/**
	 * Reads the flag set by setCurrentlyAcceptAmex; it is false both by default and when the JSON
	 * key is absent.
	 */
	public boolean isCurrenltAcceptAmex()
	{
		return ib_currently_accept_amex;
	}
	
	public void setCurrentlyAcceptAmex(boolean vb_accept_amex)
	{
		ib_currently_accept_amex = vb_accept_amex;
	}

	public double getAmexAverageMonthlyVolume()
	{
		return id_amex_average_monthly_volume;
	}
	
	public void setAmexAverageMonthlyVolume(double vd_amex_average_monthly_volume)
	{
		id_amex_average_monthly_volume = vd_amex_average_monthly_volume;
	}
	
	public double getAmexAverageTicketAmount()
	{
		return id_amex_average_ticket_amount;
	}
	
	public void setAmexAverageTicketAmount(double vd_amex_average_ticket_amount)
	{
		id_amex_average_ticket_amount = vd_amex_average_ticket_amount;
	}

	/**
	 * Held as text rather than a number, so leading zeros and any non-digit characters are stored
	 * and serialised exactly as given.
	 */
	public String getAmexCapNumber()
	{
		return is_amex_cap_number;
	}
	
	public void setAmexCapNumber(String vs_amex_cap_number)
	{
		is_amex_cap_number = vs_amex_cap_number;
	}

	public String getAmexCurrentNumber()
	{
		return is_amex_current_number;
	}
	
	public void setAmexCurrentNumber(String vs_amex_current_number)
	{
		is_amex_current_number = vs_amex_current_number;
	}
	
	public double getAmexMaxHighTicketAmount()
	{
		return id_amex_max_high_ticket_amount;
	}
	
	public void setAmexMaxHighTicketAmount(double vd_amex_max_high_ticket_amount)
	{
		id_amex_max_high_ticket_amount = vd_amex_max_high_ticket_amount;
	}
	
	public double getAmexMaxMonthlyVolume()
	{
		return id_amex_max_monthly_volume;
	}
	
	public void setAmexMaxMonthlyVolume(double vd_amex_max_monthly_volume)
	{
		id_amex_max_monthly_volume = vd_amex_max_monthly_volume;
	}

	public double getAmexTransactionFee()
	{
		return id_amex_transaction_fee;
	}
	
	public void setAmexTransactionFee(double vd_amex_transaction_fee)
	{
		id_amex_transaction_fee = vd_amex_transaction_fee;
	}
	
	public double getAvs()
	{
		return id_avs;
	}
	
	public void setAvs(double vd_avs)
	{
		id_avs = vd_avs;
	}

	public double getAverageMonthlyVolume()
	{
		return id_average_monthly_volume;
	}
	
	public void setAverageMonthlyVolume(double vd_average_monthly_volume)
	{
		id_average_monthly_volume = vd_average_monthly_volume;
	}

	/**
	 * Serialised under the key bank_card_details_average_ticket_amount rather than a key ending in
	 * _average_ticket, so renaming either the field or the key means changing getJSON and
	 * buildFromJSON together.
	 */
	public double getAverageTicket()
	{
		return id_average_ticket;
	}
	
	public void setAverageTicket(double vd_average_ticket)
	{
		id_average_ticket = vd_average_ticket;
	}

	public double getBatchSettlement()
	{
		return id_batch_settlement;
	}
	
	public void setBatchSettlement(double vd_batch_settlement)
	{
		id_batch_settlement = vd_batch_settlement;
	}

	public double getCardPresentPercentage()
	{
		return id_card_present_percentage;
	}
	
	/**
	 * Stores the value as given; a value of 150 or -5 is kept and written out unchanged.
	 */
	public void setCardPresentPercentage(double vd_card_present_percentage)
	{
		id_card_present_percentage = vd_card_present_percentage;
	}

	public double getChargebackFee()
	{
		return id_chargeback_fee;
	}
	
	public void setChargebackFee(double vd_chargeback_fee)
	{
		id_chargeback_fee = vd_chargeback_fee;
	}

	public double getGatewayAccess()
	{
		return id_gateway_access;
	}
	
	public void setGatewayAccess(double vd_gateway_access)
	{
		id_gateway_access = vd_gateway_access;
	}

	public double getGatewayTransaction()
	{
		return id_gateway_transaction;
	}
	
	public void setGatewayTransaction(double vd_gateway_transaction)
	{
		id_gateway_transaction = vd_gateway_transaction;
	}
	
	public double getInternetPercentage()
	{
		return id_internet_percentage;
	}
	
	public void setInternetPercentage(double vd_internet_percentage)
	{
		id_internet_percentage = vd_internet_percentage;
	}

	public double getMaxTicket()
	{
		return id_max_ticket;
	}
	
	public void setMaxTicket(double vd_max_ticket)
	{
		id_max_ticket = vd_max_ticket;
	}

	public double getMaxMonthlyVolume()
	{
		return id_max_monthly_volume;
	}
	
	public void setMaxMonthlyVolume(double vd_max_monthly_volume)
	{
		id_max_monthly_volume = vd_max_monthly_volume;
	}

	public double getMidQualRate()
	{
		return id_mid_qual_rate;
	}
	
	public void setMidQualRate(double vd_mid_qual_rate)
	{
		id_mid_qual_rate = vd_mid_qual_rate;
	}

	public double getMinimumDiscount()
	{
		return id_minimum_discount;
	}
	
	public void setMinimumDiscount(double vd_minimum_discount)
	{
		id_minimum_discount = vd_minimum_discount;
	}

	public double getMonthlyFee()
	{
		return id_monthly_fee;
	}
	
	public void setMonthlyFee(double vd_monthly_fee)
	{
		id_monthly_fee = vd_monthly_fee;
	}

	public double getNonQualRate()
	{
		return id_non_qual_rate;
	}
	
	public void setNonQualRate(double vd_non_qual_rate)
	{
		id_non_qual_rate = vd_non_qual_rate;
	}

	/**
	 * Serialised under bank_card_details_online_statement_fee, the spelled-out form of this
	 * field's abbreviated name, in both getJSON and buildFromJSON.
	 */
	public double getOnlineStmtFee() 
	{
		return id_online_stmt_fee;
	}
	
	public void setOnlineStmtFee(double vd_online_stmt_fee) 
	{
		id_online_stmt_fee = vd_online_stmt_fee;
	}

	public double getPciComplianceMonthly()
	{
		return id_pci_compliance_monthly;
	}
	
	public void setPciComplianceMonthly(double vd_pci_compliance_monthly)
	{
		id_pci_compliance_monthly = vd_pci_compliance_monthly;
	}

	public double getPassThroughPlus()
	{
		return id_pass_through_plus;
	}
	
	public void setPassThroughPlus(double vd_pass_through_plus)
	{
		id_pass_through_plus = vd_pass_through_plus;
	}

	public double getPinDebitAtmTransaction()
	{
		return id_pin_debit_atm_transaction;
	}
	
	public void setPinDebitAtmTransaction(double vd_pin_debit_atm_transaction)
	{
		id_pin_debit_atm_transaction = vd_pin_debit_atm_transaction;
	}

	/**
	 * Returned exactly as stored; the text is not parsed or checked as a URL anywhere in this
	 * class.
	 */
	public String getPaymentUrl()
	{
		return is_payment_url;
	}
	
	public void setPaymentUrl(String vs_payment_url)
	{
		is_payment_url = vs_payment_url;
	}

	public double getQualRate()
	{
		return id_qual_rate;
	}
	
	public void setQualRate(double vd_qual_rate)
	{
		id_qual_rate = vd_qual_rate;
	}
	
	public boolean isRecurring()
	{
		return ib_recurring;
	}
	
	public void setRecurring(boolean vb_recurring)
	{
		ib_recurring = vb_recurring;
	}
	
	public double getTransactionFee()
	{
		return id_transaction_fee;
	}
	
	public void setTransactionFee(double vd_transaction_fee)
	{
		id_transaction_fee = vd_transaction_fee;
	}

	public double getWirelessFee()
	{
		return id_wireless_fee;
	}
	
	public void setWirelessFee(double vd_wireless_fee)
	{
		id_wireless_fee = vd_wireless_fee;
	}

	/**
	 * Any String is accepted here; nothing compares it against XS_CARDHOLDER_CHARGED_PURCHASE or
	 * XS_CARDHOLDER_CHARGED_SHIPMENT.
	 */
	public String getCardholderCharged()
	{
		return is_cardholder_charged;
	}
	
	public void setCardholderCharged(String vs_cardholder_charged)
	{
		is_cardholder_charged = vs_cardholder_charged;
	}

	public boolean isCardholderDataStoredLocally()
	{
		return ib_cardholder_data_stored_locally;
	}
	
	public void setCardholderDataStoredLocally(boolean vb_cardholder_data_stored_locally)
	{
		ib_cardholder_data_stored_locally = vb_cardholder_data_stored_locally;
	}

	/**
	 * Returns this object's own list rather than a copy, so adding to or clearing the result
	 * changes what getJSON emits next; there is no setter that replaces the list as a whole.
	 */
	public ArrayList<String> getDebitSignatureCardsRequested()
	{
		return io_debit_signature_cards_requested;
	}
	
	/**
	 * Appends without checking for duplicates, so calling it twice with "Visa Signature Debit"
	 * leaves two entries and getJSON writes both into the array.
	 */
	public void addDebitSignatureCardsRequested(String vs_debit_signature_cards_requested)
	{
		io_debit_signature_cards_requested.add(vs_debit_signature_cards_requested);
	}
	
	/**
	 * Serialised under the shortened key bank_card_details_prev_term_as_a_visa_mc_merchant in both
	 * directions.
	 */
	public boolean isPreviouslyTerminatedAsVisaMastercardMerchant()
	{
		return ib_previously_terminated_as_visa_mastercard_merchant;
	}
	
	public void setPreviouslyTerminatedAsVisaMastercardMerchant(boolean vb_previously_terminated_as_visa_mastercard_merchant)
	{
		ib_previously_terminated_as_visa_mastercard_merchant = vb_previously_terminated_as_visa_mastercard_merchant;
	}

	/**
	 * Serialised under the shortened key bank_card_details_visa_mc_signage.
	 */
	public boolean isVisaMastercardSignage()
	{
		return ib_visa_mastercard_signage;
	}
	
	public void setVisaMastercardSignage(boolean vb_visa_mastercard_signage)
	{
		ib_visa_mastercard_signage = vb_visa_mastercard_signage;
	}

	/**
	 * Serialised under bank_card_details_3rd_party_access_to_cardholder_data; the key keeps the
	 * leading digit of the method name.
	 */
	public boolean is3rdPartyAccessToCardholderData()
	{
		return ib_3rd_party_access_to_cardholder_data;
	}
	
	public void set3rdPartyAccessToCardholderData(boolean vb_3rd_party_access_to_cardholder_data)
	{
		ib_3rd_party_access_to_cardholder_data = vb_3rd_party_access_to_cardholder_data;
	}

	/**
	 * Same live-list behaviour as getDebitSignatureCardsRequested: changes made through the
	 * returned list show up in getJSON.
	 */
	public ArrayList<String> getOtherBrandsRequested()
	{
		return io_other_brands_requested;
	}
	
	/**
	 * Appends in call order with no duplicate check; buildFromJSON calls this once per array
	 * element.
	 */
	public void addOtherBrandsRequested(String vs_other_brands_requested)
	{
		io_other_brands_requested.add(vs_other_brands_requested);
	}

	public double getMailOrderPercentage()
	{
		return id_mail_order_percentage;
	}
	
	public void setMailOrderPercentage(double vd_mail_order_percentage)
	{
		id_mail_order_percentage = vd_mail_order_percentage;
	}

	public double getTelephoneOrderPercentage()
	{
		return id_telephone_order_percentage;
	}
	
	public void setTelephoneOrderPercentage(double vd_telephone_order_percentage)
	{
		id_telephone_order_percentage = vd_telephone_order_percentage;
	}

	public boolean isDuplicates()
	{
		return ib_duplicates;
	}
	
	public void setDuplicates(boolean vb_duplicates)
	{
		ib_duplicates = vb_duplicates;
	}
	
	/**
	 * Returns the live list, which getJSON copies into bank_card_details_debit_brands_requested.
	 */
	public ArrayList<String> getDebitBrandsRequested()
	{
		return io_debit_brands_requested;
	}
	
	/**
	 * Appends without checking the text against the XS_DEBIT_BRANDS_REQUESTED constants.
	 */
	public void addDebitBrandsRequested(String vs_bank_card_debit_brands_requested)
	{
		io_debit_brands_requested.add(vs_bank_card_debit_brands_requested);
	}
	
	/**
	 * Returns the live list, which getJSON copies into
	 * bank_card_details_credit_signature_cards_requested.
	 */
	public ArrayList<String> getCreditSignatureCardsRequested()
	{
		return io_credit_signature_cards_requested;
	}
	
	/**
	 * Appends in call order, so the JSON array keeps the order in which entries were added.
	 */
	public void addCreditSignatureCardsRequested(String vs_credit_signature_cards_requested)
	{
		io_credit_signature_cards_requested.add(vs_credit_signature_cards_requested);
	}
	
	/**
	 * Returns the live list, which getJSON copies into bank_card_details_credit_requested.
	 */
	public ArrayList<String> getCreditRequested()
	{
		return io_credit_requested;
	}
	
	/**
	 * Appends without a duplicate check, like the other add methods.
	 */
	public void addCreditRequested(String vs_bank_card_credit_requested)
	{
		io_credit_requested.add(vs_bank_card_credit_requested);
	}

	public double getUnpaidItemFee()
	{
		return id_unpaid_item_fee;
	}
	
	public void setUnpaidItemFee(double vd_unpaid_item_fee)
	{
		id_unpaid_item_fee = vd_unpaid_item_fee;
	}

	public double getAuthorizationFee()
	{
		return id_authorization_fee;
	}
	
	public void setAuthorizationFee(double vd_authorization_fee)
	{
		id_authorization_fee = vd_authorization_fee;
	}

	public double getAmexAuthorizationFee()
	{
		return id_amex_authorization_fee;
	}
	
	public void setAmexAuthorizationFee(double vd_amex_authorization_fee)
	{
		id_amex_authorization_fee = vd_amex_authorization_fee;
	}

	public double getRetrievalFee()
	{
		return id_retrieval_fee;
	}
	
	public void setRetrievalFee(double vd_retrieval_fee)
	{
		id_retrieval_fee = vd_retrieval_fee;
	}

	/**
	 * This setter and the others down to setEarlyTerminationFee back the keys that buildFromJSON
	 * reads only when their text is not blank, so a blank input leaves these fields at 0.0.
	 */
	public double getAmexFlatDiscountRate()
	{
		return id_amex_flat_discount_rate;
	}
	
	public void setAmexFlatDiscountRate(double vd_amex_flat_discount_rate)
	{
		id_amex_flat_discount_rate = vd_amex_flat_discount_rate;
	}
	
	public double getAmexMidQualDiscountRate()
	{
		return id_amex_mid_qual_discount_rate;
	}
	
	public void setAmexMidQualDiscountRate(double vd_amex_mid_qual_discount_rate)
	{
		id_amex_mid_qual_discount_rate = vd_amex_mid_qual_discount_rate;
	}
	
	public double getAmexNonQualDiscountRate()
	{
		return id_amex_non_qual_discount_rate;
	}
	
	public void setAmexNonQualDiscountRate(double vd_amex_non_qual_discount_rate)
	{
		id_amex_non_qual_discount_rate = vd_amex_non_qual_discount_rate;
	}
	
	public double getAmexQualDiscountRate()
	{
		return id_amex_qual_discount_rate;
	}
	
	public void setAmexQualDiscountRate(double vd_amex_qual_discount_rate)
	{
		id_amex_qual_discount_rate = vd_amex_qual_discount_rate;
	}
	
	public double getAmexPassThroughPlus()
	{
		return id_amex_pass_through_plus;
	}
	
	public void setAmexPassThroughPlus(double vd_amex_pass_through_plus)
	{
		id_amex_pass_through_plus = vd_amex_pass_through_plus;
	}
	
	/**
	 * Backs bank_card_details_bundled_single_rate, the last key both getJSON and buildFromJSON
	 * handle.
	 */
	public double getBundledSingleRate()
	{
		return id_bundled_single_rate;
	}
	
	public void setBundledSingleRate(double vd_bundled_single_rate)
	{
		id_bundled_single_rate = vd_bundled_single_rate;
	}
	
	/**
	 * The upper-case PTP in the method name maps to the lower-case key
	 * bank_card_details_ptp_discount_per_item.
	 */
	public double getPTPDiscountPerItem()
	{
		return id_ptp_discount_per_item;
	}
	
	public void setPTPDiscountPerItem(double vd_ptp_discount_per_item)
	{
		id_ptp_discount_per_item = vd_ptp_discount_per_item;
	}
	
	/**
	 * Kept separate from getPTPDiscountPerItem; each has its own field and JSON key, so setting
	 * one never changes the other.
	 */
	public double getAmexPTPDiscountPerItem()
	{
		return id_amex_ptp_discount_per_item;
	}
	
	public void setAmexPTPDiscountPerItem(double vd_amex_ptp_discount_per_item)
	{
		id_amex_ptp_discount_per_item = vd_amex_ptp_discount_per_item;
	}
	
	/**
	 * Read through the same blank-value check as the rates above, so an empty input leaves it at
	 * 0.0.
	 */
	public double getEarlyTerminationFee()
	{
		return id_early_termination_fee;
	}
	
	public void setEarlyTerminationFee(double vd_early_termination_fee)
	{
		id_early_termination_fee = vd_early_termination_fee;
	}
 	
	/**
	 * Builds a new JSONObject on every call, so the result can be edited without touching this
	 * object; the order of the put calls has no effect for readers because lookup is by key.
	 * JSONObject.put rejects NaN and infinite doubles by throwing JSONException, so such a value
	 * in any numeric field makes this method fail rather than return a partial object.
	 */
	public JSONObject getJSON()
	{
		JSONObject o_json = new JSONObject();
		
		// Null Strings are skipped rather than written, so the key is simply absent and
		// buildFromJSON then leaves the field null, matching the original.
		if(is_fee_other != null)
			o_json.put("bank_card_details_fee_other", is_fee_other);
		// Primitive fields have no null state and are always written, so even an untouched object
		// produces every numeric key as 0 and every boolean key as false.
		o_json.put("bank_card_details_currently_accept_amex", ib_currently_accept_amex);
		o_json.put("bank_card_details_amex_average_monthly_volume", id_amex_average_monthly_volume);
		o_json.put("bank_card_details_amex_average_ticket_amount", id_amex_average_ticket_amount);
		if(is_amex_cap_number != null)
			o_json.put("bank_card_details_amex_cap_number", is_amex_cap_number);
		if(is_amex_current_number != null)
			o_json.put("bank_card_details_amex_current_number", is_amex_current_number);
		o_json.put("bank_card_details_amex_max_high_ticket_amount", id_amex_max_high_ticket_amount);
		o_json.put("bank_card_details_amex_max_monthly_volume", id_amex_max_monthly_volume);
		o_json.put("bank_card_details_amex_transaction_fee", id_amex_transaction_fee);
		o_json.put("bank_card_details_avs", id_avs);
		o_json.put("bank_card_details_average_monthly_volume", id_average_monthly_volume);
		// The key ends in _amount although the field is id_average_ticket; buildFromJSON reads the
		// same key into setAverageTicket.
		o_json.put("bank_card_details_average_ticket_amount", id_average_ticket);
		o_json.put("bank_card_details_batch_settlement", id_batch_settlement);
		o_json.put("bank_card_details_card_present_percentage", id_card_present_percentage);
		o_json.put("bank_card_details_chargeback_fee", id_chargeback_fee);
		o_json.put("bank_card_details_gateway_access", id_gateway_access);
		o_json.put("bank_card_details_gateway_transaction", id_gateway_transaction);		
		o_json.put("bank_card_details_internet_percentage", id_internet_percentage);		
		o_json.put("bank_card_details_max_ticket", id_max_ticket);
		o_json.put("bank_card_details_max_monthly_volume", id_max_monthly_volume);
		o_json.put("bank_card_details_mid_qual_rate", id_mid_qual_rate);
		o_json.put("bank_card_details_minimum_discount", id_minimum_discount);
		o_json.put("bank_card_details_monthly_fee", id_monthly_fee);
		o_json.put("bank_card_details_non_qual_rate", id_non_qual_rate);		
		// The key spells out online_statement while the field is named stmt; buildFromJSON uses
		// the same spelled-out key.
		o_json.put("bank_card_details_online_statement_fee", id_online_stmt_fee);
		o_json.put("bank_card_details_pci_compliance_monthly", id_pci_compliance_monthly);	
		o_json.put("bank_card_details_pass_through_plus", id_pass_through_plus);
		o_json.put("bank_card_details_pin_debit_atm_transaction", id_pin_debit_atm_transaction);
		// Omitted while null, like the other String fields, so output from a fresh object has no
		// payment URL key.
		if(is_payment_url != null)
			o_json.put("bank_card_details_payment_url", is_payment_url);
		o_json.put("bank_card_details_qual_rate", id_qual_rate);
		o_json.put("bank_card_details_recurring", ib_recurring);
		o_json.put("bank_card_details_transaction_fee", id_transaction_fee);
		o_json.put("bank_card_details_wireless_fee", id_wireless_fee);		
		if(is_cardholder_charged != null)
			o_json.put("bank_card_details_cardholder_charged", is_cardholder_charged);
		o_json.put("bank_card_details_cardholder_data_stored_locally", ib_cardholder_data_stored_locally);		
		// Each list is copied element by element into a fresh JSONArray and always written, even
		// when empty, so readers see an empty array rather than a missing key.
		JSONArray o_debit_signature_cards_requested = new JSONArray();
		for(String s_card : io_debit_signature_cards_requested)
			o_debit_signature_cards_requested.put(s_card);
		o_json.put("bank_card_details_debit_signature_cards_requested", o_debit_signature_cards_requested);
		// Uses the shortened prev_term and visa_mc key names that buildFromJSON expects.
		o_json.put("bank_card_details_prev_term_as_a_visa_mc_merchant", ib_previously_terminated_as_visa_mastercard_merchant);
		o_json.put("bank_card_details_visa_mc_signage", ib_visa_mastercard_signage);
		o_json.put("bank_card_details_3rd_party_access_to_cardholder_data", ib_3rd_party_access_to_cardholder_data);
		JSONArray o_other_brands_requested = new JSONArray();
		for(String s_brand : io_other_brands_requested)
			o_other_brands_requested.put(s_brand);
		o_json.put("bank_card_details_other_brands_requested", o_other_brands_requested);
		o_json.put("bank_card_details_mail_order_percentage", id_mail_order_percentage);
		o_json.put("bank_card_details_telephone_order_percentage", id_telephone_order_percentage);
		o_json.put("bank_card_details_duplicates", ib_duplicates);
		// Copied into a new array, so later changes to the list do not alter an object this method
		// already returned.
		JSONArray o_debit_brands_requested = new JSONArray();
		for(String s_brand : io_debit_brands_requested)
			o_debit_brands_requested.put(s_brand);
		o_json.put("bank_card_details_debit_brands_requested", o_debit_brands_requested);					
		// Same copy-and-always-write pattern as the other lists; an empty list gives an empty
		// array.
		JSONArray o_credit_signature_cards_requested = new JSONArray();
		for(String s_card : io_credit_signature_cards_requested)
			o_credit_signature_cards_requested.put(s_card);
		o_json.put("bank_card_details_credit_signature_cards_requested", o_credit_signature_cards_requested);				
		// Order in the array follows the order entries were appended through addCreditRequested or
		// buildFromJSON.
		JSONArray o_credit_requested = new JSONArray();
		for(String s_credit : io_credit_requested)
			o_credit_requested.put(s_credit);
		o_json.put("bank_card_details_credit_requested", o_credit_requested);
		o_json.put("bank_card_details_unpaid_item_fee", id_unpaid_item_fee);
		o_json.put("bank_card_details_authorization_fee", id_authorization_fee);
		o_json.put("bank_card_details_amex_authorization_fee", id_amex_authorization_fee);
		o_json.put("bank_card_details_retrieval_fee", id_retrieval_fee);
		// The values from here down are the ones buildFromJSON accepts as blank strings; here they
		// are always written as JSON numbers, so reading this method's own output never takes the
		// blank branch.
		o_json.put("bank_card_details_amex_flat_discount_rate", id_amex_flat_discount_rate);
		o_json.put("bank_card_details_amex_mid_qual_discount_rate", id_amex_mid_qual_discount_rate);
		o_json.put("bank_card_details_amex_non_qual_discount_rate", id_amex_non_qual_discount_rate);
		o_json.put("bank_card_details_amex_qual_discount_rate", id_amex_qual_discount_rate);
		o_json.put("bank_card_details_amex_pass_through_plus", id_amex_pass_through_plus);
		o_json.put("bank_card_details_amex_ptp_discount_per_item", id_amex_ptp_discount_per_item);
		o_json.put("bank_card_details_ptp_discount_per_item", id_ptp_discount_per_item);
		o_json.put("bank_card_details_early_termination_fee", id_early_termination_fee);
		o_json.put("bank_card_details_bundled_single_rate", id_bundled_single_rate);
		
		return o_json;
	}
	
	/**
	 * Creates a fresh instance and copies in only the keys present, so a partial object is valid
	 * input and yields defaults for the rest; every key getJSON writes is read back here under the
	 * same name. The typed org.json getters throw JSONException when a present value cannot be
	 * converted, so one bad value ends the build and no object is returned.
	 */
	public static BankCardDetails buildFromJSON(JSONObject vo_json)
	{
		BankCardDetails o_bc_details = new BankCardDetails();
		
		// has is true for any key that is present, so the typed getter that follows must either
		// convert the stored value or throw.
		if(vo_json.has("bank_card_details_fee_other"))
			o_bc_details.setFeeOther(vo_json.getString("bank_card_details_fee_other"));
		// org.json getBoolean accepts a JSON boolean or the strings "true" and "false" in any
		// case; any other value throws.
		if(vo_json.has("bank_card_details_currently_accept_amex"))
			o_bc_details.setCurrentlyAcceptAmex(vo_json.getBoolean("bank_card_details_currently_accept_amex"));
		// getDouble accepts a JSON number or a numeric string such as "1500.50"; for this key and
		// the others up to the retrieval fee there is no blank check, so an empty string throws
		// JSONException.
		if(vo_json.has("bank_card_details_amex_average_monthly_volume"))
			o_bc_details.setAmexAverageMonthlyVolume(vo_json.getDouble("bank_card_details_amex_average_monthly_volume"));
		if(vo_json.has("bank_card_details_amex_average_ticket_amount"))
			o_bc_details.setAmexAverageTicketAmount(vo_json.getDouble("bank_card_details_amex_average_ticket_amount"));
		if(vo_json.has("bank_card_details_amex_cap_number"))
			o_bc_details.setAmexCapNumber(vo_json.getString("bank_card_details_amex_cap_number"));
		if(vo_json.has("bank_card_details_amex_current_number"))
			o_bc_details.setAmexCurrentNumber(vo_json.getString("bank_card_details_amex_current_number"));
		if(vo_json.has("bank_card_details_amex_max_high_ticket_amount"))
			o_bc_details.setAmexMaxHighTicketAmount(vo_json.getDouble("bank_card_details_amex_max_high_ticket_amount"));
		if(vo_json.has("bank_card_details_amex_max_monthly_volume"))
			o_bc_details.setAmexMaxMonthlyVolume(vo_json.getDouble("bank_card_details_amex_max_monthly_volume"));
		if(vo_json.has("bank_card_details_amex_transaction_fee"))
			o_bc_details.setAmexTransactionFee(vo_json.getDouble("bank_card_details_amex_transaction_fee"));
		if(vo_json.has("bank_card_details_avs"))
			o_bc_details.setAvs(vo_json.getDouble("bank_card_details_avs"));
		if(vo_json.has("bank_card_details_average_monthly_volume"))
			o_bc_details.setAverageMonthlyVolume(vo_json.getDouble("bank_card_details_average_monthly_volume"));
		// Reads the _amount key into setAverageTicket, mirroring how getJSON writes it.
		if(vo_json.has("bank_card_details_average_ticket_amount"))
			o_bc_details.setAverageTicket(vo_json.getDouble("bank_card_details_average_ticket_amount"));
		if(vo_json.has("bank_card_details_batch_settlement"))
			o_bc_details.setBatchSettlement(vo_json.getDouble("bank_card_details_batch_settlement"));
		if(vo_json.has("bank_card_details_card_present_percentage"))
			o_bc_details.setCardPresentPercentage(vo_json.getDouble("bank_card_details_card_present_percentage"));
		if(vo_json.has("bank_card_details_chargeback_fee"))
			o_bc_details.setChargebackFee(vo_json.getDouble("bank_card_details_chargeback_fee"));
		if(vo_json.has("bank_card_details_gateway_access"))
			o_bc_details.setGatewayAccess(vo_json.getDouble("bank_card_details_gateway_access"));
		if(vo_json.has("bank_card_details_gateway_transaction"))
			o_bc_details.setGatewayTransaction(vo_json.getDouble("bank_card_details_gateway_transaction"));
		if(vo_json.has("bank_card_details_internet_percentage"))
			o_bc_details.setInternetPercentage(vo_json.getDouble("bank_card_details_internet_percentage"));
		if(vo_json.has("bank_card_details_max_ticket"))
			o_bc_details.setMaxTicket(vo_json.getDouble("bank_card_details_max_ticket"));
		if(vo_json.has("bank_card_details_max_monthly_volume"))
			o_bc_details.setMaxMonthlyVolume(vo_json.getDouble("bank_card_details_max_monthly_volume"));
		if(vo_json.has("bank_card_details_mid_qual_rate"))
			o_bc_details.setMidQualRate(vo_json.getDouble("bank_card_details_mid_qual_rate"));
		if(vo_json.has("bank_card_details_minimum_discount"))
			o_bc_details.setMinimumDiscount(vo_json.getDouble("bank_card_details_minimum_discount"));
		if(vo_json.has("bank_card_details_monthly_fee"))
			o_bc_details.setMonthlyFee(vo_json.getDouble("bank_card_details_monthly_fee"));
		if(vo_json.has("bank_card_details_non_qual_rate"))
			o_bc_details.setNonQualRate(vo_json.getDouble("bank_card_details_non_qual_rate"));
		// Reads the spelled-out online_statement key into setOnlineStmtFee.
		if(vo_json.has("bank_card_details_online_statement_fee"))
			o_bc_details.setOnlineStmtFee(vo_json.getDouble("bank_card_details_online_statement_fee"));
		if(vo_json.has("bank_card_details_pci_compliance_monthly"))
			o_bc_details.setPciComplianceMonthly(vo_json.getDouble("bank_card_details_pci_compliance_monthly"));
		if(vo_json.has("bank_card_details_pass_through_plus"))
			o_bc_details.setPassThroughPlus(vo_json.getDouble("bank_card_details_pass_through_plus"));
		if(vo_json.has("bank_card_details_pin_debit_atm_transaction"))
			o_bc_details.setPinDebitAtmTransaction(vo_json.getDouble("bank_card_details_pin_debit_atm_transaction"));
		if(vo_json.has("bank_card_details_payment_url"))
			o_bc_details.setPaymentUrl(vo_json.getString("bank_card_details_payment_url"));
		if(vo_json.has("bank_card_details_qual_rate"))
			o_bc_details.setQualRate(vo_json.getDouble("bank_card_details_qual_rate"));
		if(vo_json.has("bank_card_details_recurring"))
			o_bc_details.setRecurring(vo_json.getBoolean("bank_card_details_recurring"));
		if(vo_json.has("bank_card_details_transaction_fee"))
			o_bc_details.setTransactionFee(vo_json.getDouble("bank_card_details_transaction_fee"));
		if(vo_json.has("bank_card_details_wireless_fee"))
			o_bc_details.setWirelessFee(vo_json.getDouble("bank_card_details_wireless_fee"));
		if(vo_json.has("bank_card_details_cardholder_charged"))
			o_bc_details.setCardholderCharged(vo_json.getString("bank_card_details_cardholder_charged"));
		if(vo_json.has("bank_card_details_cardholder_data_stored_locally"))
			o_bc_details.setCardholderDataStoredLocally(vo_json.getBoolean("bank_card_details_cardholder_data_stored_locally"));
		// Elements are appended in array order onto the fresh, empty list, so the list ends up
		// matching the array; an empty array adds nothing, and each element goes through
		// getString.
		if(vo_json.has("bank_card_details_debit_signature_cards_requested"))
		{
			JSONArray o_debit_signature_cards = vo_json.getJSONArray("bank_card_details_debit_signature_cards_requested");
			for(int n_index=0; n_index < o_debit_signature_cards.length(); n_index++)
				o_bc_details.addDebitSignatureCardsRequested(o_debit_signature_cards.getString(n_index));
		}
		// Reads the shortened prev_term key that getJSON writes.
		if(vo_json.has("bank_card_details_prev_term_as_a_visa_mc_merchant"))
			o_bc_details.setPreviouslyTerminatedAsVisaMastercardMerchant(vo_json.getBoolean("bank_card_details_prev_term_as_a_visa_mc_merchant"));
		if(vo_json.has("bank_card_details_visa_mc_signage"))
			o_bc_details.setVisaMastercardSignage(vo_json.getBoolean("bank_card_details_visa_mc_signage"));
		if(vo_json.has("bank_card_details_3rd_party_access_to_cardholder_data"))
			o_bc_details.set3rdPartyAccessToCardholderData(vo_json.getBoolean("bank_card_details_3rd_party_access_to_cardholder_data"));
		// Same loop as for the debit signature cards: one addOtherBrandsRequested call per
		// element, in array order.
		if(vo_json.has("bank_card_details_other_brands_requested"))
		{
			JSONArray o_other_brands = vo_json.getJSONArray("bank_card_details_other_brands_requested");
			for(int n_index=0; n_index < o_other_brands.length(); n_index++)
				o_bc_details.addOtherBrandsRequested(o_other_brands.getString(n_index));
		}
		if(vo_json.has("bank_card_details_mail_order_percentage"))		
			o_bc_details.setMailOrderPercentage(vo_json.getDouble("bank_card_details_mail_order_percentage"));
		if(vo_json.has("bank_card_details_telephone_order_percentage"))
			o_bc_details.setTelephoneOrderPercentage(vo_json.getDouble("bank_card_details_telephone_order_percentage"));
		if(vo_json.has("bank_card_details_duplicates"))
			o_bc_details.setDuplicates(vo_json.getBoolean("bank_card_details_duplicates"));
		// An array missing from the JSON leaves this list empty; a present key whose value is not
		// an array makes getJSONArray throw.
		if(vo_json.has("bank_card_details_debit_brands_requested"))
		{
			JSONArray o_debit_brands = vo_json.getJSONArray("bank_card_details_debit_brands_requested");			
			for(int n_index=0; n_index < o_debit_brands.length(); n_index++)
				o_bc_details.addDebitBrandsRequested(o_debit_brands.getString(n_index));			
		}			
		// Appends each element through addCreditSignatureCardsRequested in array order.
		if(vo_json.has("bank_card_details_credit_signature_cards_requested"))
		{
			JSONArray o_credit_signature_cards_requested = vo_json.getJSONArray("bank_card_details_credit_signature_cards_requested");
			for(int n_index=0; n_index < o_credit_signature_cards_requested.length(); n_index++)
				o_bc_details.addCreditSignatureCardsRequested(o_credit_signature_cards_requested.getString(n_index));
		}			
		// Appends each element through addCreditRequested in array order.
		if(vo_json.has("bank_card_details_credit_requested"))
		{
			JSONArray o_credit = vo_json.getJSONArray("bank_card_details_credit_requested");
			for(int n_index=0; n_index < o_credit.length(); n_index++)
				o_bc_details.addCreditRequested(o_credit.getString(n_index));
		}
		if(vo_json.has("bank_card_details_unpaid_item_fee"))		
			o_bc_details.setUnpaidItemFee(vo_json.getDouble("bank_card_details_unpaid_item_fee"));
		if(vo_json.has("bank_card_details_authorization_fee"))		
			o_bc_details.setAuthorizationFee(vo_json.getDouble("bank_card_details_authorization_fee"));
		if(vo_json.has("bank_card_details_amex_authorization_fee"))		
			o_bc_details.setAmexAuthorizationFee(vo_json.getDouble("bank_card_details_amex_authorization_fee"));
		// The last numeric key read without a blank check; from here on a blank value is skipped
		// instead of reaching getDouble.
		if(vo_json.has("bank_card_details_retrieval_fee"))		
			o_bc_details.setRetrievalFee(vo_json.getDouble("bank_card_details_retrieval_fee"));
		// blank values for the following rates are skipped rather than parsed
		if(vo_json.has("bank_card_details_amex_flat_discount_rate"))
        {
			// get returns the raw value and toString gives its text, so an empty string or one of
			// only spaces trims to empty and the field keeps 0.0, while a number such as 2.9
			// prints as "2.9", passes, and is converted by getDouble. A non-blank string that is
			// not a number still reaches getDouble and throws.
			if(!vo_json.get("bank_card_details_amex_flat_discount_rate").toString().trim().isEmpty())
            	o_bc_details.setAmexFlatDiscountRate(vo_json.getDouble("bank_card_details_amex_flat_discount_rate"));
        }
        if(vo_json.has("bank_card_details_amex_mid_qual_discount_rate"))
        {
        	// Same test as the flat rate: blank text leaves the mid-qualified rate at 0.0, and
        	// "1.25" is stored as 1.25.
        	if(!vo_json.get("bank_card_details_amex_mid_qual_discount_rate").toString().trim().isEmpty())
            	o_bc_details.setAmexMidQualDiscountRate(vo_json.getDouble("bank_card_details_amex_mid_qual_discount_rate"));
        }
        if(vo_json.has("bank_card_details_amex_non_qual_discount_rate"))
        {
        	// Same test again for the non-qualified rate; the check and the read both use the same
        	// key, so they must be renamed together.
        	if(!vo_json.get("bank_card_details_amex_non_qual_discount_rate").toString().trim().isEmpty())        		
            	o_bc_details.setAmexNonQualDiscountRate(vo_json.getDouble("bank_card_details_amex_non_qual_discount_rate"));
        }
        if(vo_json.has("bank_card_details_amex_qual_discount_rate"))
        {          	
        	// Same blank test for the qualified rate.
        	if(!vo_json.get("bank_card_details_amex_qual_discount_rate").toString().trim().isEmpty())        	
            	o_bc_details.setAmexQualDiscountRate(vo_json.getDouble("bank_card_details_amex_qual_discount_rate"));
       	}
        if(vo_json.has("bank_card_details_amex_pass_through_plus"))
        {
        	// Same blank test for the Amex pass-through value, which is a separate field from the
        	// general pass-through read without a check above.
        	if(!vo_json.get("bank_card_details_amex_pass_through_plus").toString().trim().isEmpty())        		
            	o_bc_details.setAmexPassThroughPlus(vo_json.getDouble("bank_card_details_amex_pass_through_plus"));
        }
        if(vo_json.has("bank_card_details_amex_ptp_discount_per_item"))
        {
        	// The Amex per-item value is read before the general one; the order does not matter
        	// because each key sets its own field.
        	if(!vo_json.get("bank_card_details_amex_ptp_discount_per_item").toString().trim().isEmpty())              	
        		o_bc_details.setAmexPTPDiscountPerItem(vo_json.getDouble("bank_card_details_amex_ptp_discount_per_item"));
        }
        if(vo_json.has("bank_card_details_ptp_discount_per_item"))
        {
        	// Same blank test for the general per-item value.
        	if(!vo_json.get("bank_card_details_ptp_discount_per_item").toString().trim().isEmpty())            	
        		o_bc_details.setPTPDiscountPerItem(vo_json.getDouble("bank_card_details_ptp_discount_per_item"));
        }
        if(vo_json.has("bank_card_details_early_termination_fee"))
        {
        	// The early termination fee gets the same blank check as these rates, unlike the fees
        	// read earlier in this method.
        	if(!vo_json.get("bank_card_details_early_termination_fee").toString().trim().isEmpty())      	
        		o_bc_details.setEarlyTerminationFee(vo_json.getDouble("bank_card_details_early_termination_fee"));
        }
        if(vo_json.has("bank_card_details_bundled_single_rate"))
        {
        	// Same blank test for the bundled single rate, the last key read.
        	if(!vo_json.get("bank_card_details_bundled_single_rate").toString().trim().isEmpty())     	
        		o_bc_details.setBundledSingleRate(vo_json.getDouble("bank_card_details_bundled_single_rate"));
        }
				
		// Returned even when vo_json held none of the known keys, in which case every field keeps
		// its default.
		return o_bc_details;
	}
}
