/*
 * Stores the eight fields of a bid and defines equality, hashing and text output over all of them.
 * equals and hashCode call methods on id, impid, burl, crid, adm and ext directly, so those fields
 * must be non-null or these methods throw NullPointerException.
 */
package unnamed;

// Immutable bid record with value equality.
public final class BidModel {
    public final String id;
    public final String impid;
    public final double price;
    public final String burl;
    public final String crid;
    public final String adm;
    public final int mtype;
    public final BidExtension ext;
    public BidModel(String id, String impid, double price, String burl, String crid, String adm, int mtype, BidExtension ext) {
        this.id = id;
        this.impid = impid;
        this.price = price;
        this.burl = burl;
        this.crid = crid;
        this.adm = adm;
        this.mtype = mtype;
        this.ext = ext;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BidModel)) {
            return false;
        }
        BidModel other = (BidModel) obj;
        // Double.compare treats two NaN prices as equal and keeps 0.0 and -0.0 apart, unlike ==.
        return this.id.equals(other.id) && this.impid.equals(other.impid) && Double.compare(this.price, other.price) == 0 && this.burl.equals(other.burl) && this.crid.equals(other.crid) && this.adm.equals(other.adm) && this.mtype == other.mtype && this.ext.equals(other.ext);
    }

    @Override
    public final int hashCode() {
        // Folds id, impid, price, burl, crid and adm in declaration order, each helper call taking
        // the running value and the factor 31; mtype is folded next, and ext's hash code is added
        // last without any further multiplication.
        int hash = DataClassSupport.hashString(DataClassSupport.hashString(DataClassSupport.hashString(DataClassSupport.hashDouble(DataClassSupport.hashString(this.id.hashCode() * 31, 31, this.impid), 31, this.price), 31, this.burl), 31, this.crid), 31, this.adm);
        int combined = IntHashing.combine(this.mtype, hash, 31);
        return this.ext.hashCode() + combined;
    }

    @Override
    public final String toString() {
        String str = this.id;
        String str2 = this.impid;
        double d = this.price;
        String str3 = this.burl;
        String str4 = this.crid;
        String str5 = this.adm;
        int i = mtype;
        BidExtension extension = this.ext;
        StringBuilder sb = new StringBuilder("BidModel(id=");
        sb.append(str);
        sb.append(", impid=");
        sb.append(str2);
        sb.append(", price=");
        sb.append(d);
        sb.append(", burl=");
        sb.append(str3);
        // Receives the crid and adm labels with their values, so in the text they sit between burl
        // and mtype.
        TextBuilders.appendLabeled(sb, ", crid=", str4, ", adm=", str5);
        sb.append(", mtype=");
        sb.append(i);
        sb.append(", ext=");
        sb.append(extension);
        sb.append(")");
        return sb.toString();
    }
}
