/*
 * Interns a fixed list of object identifiers once, when the class initialises. Eleven are kept in
 * public static fields. The others are interned only for the effect of the call. The field
 * initialisers for oidA to oidC run before the static block, because Java runs static initialisers
 * in textual order. If any intern call throws, class initialisation fails with
 * ExceptionInInitializerError, and later uses of the class get NoClassDefFoundError.
 */
package unnamed;

/**
 * Object identifier constants.
 */
public abstract class OidConstants {

    /**
     * Each field holds whatever intern returns, not necessarily the constant it was called on.
     */
    public static final ObjectIdentifier oidA = OiwIdentifiers.desCbc.intern();
    public static final ObjectIdentifier oidB = PkcsIdentifiers.desEde3Cbc.intern();
    public static final ObjectIdentifier oidC = PkcsIdentifiers.rc2Cbc.intern();
    /**
     * oidD through oidK are final but unassigned here. Each is assigned exactly once in the static
     * block below, as Java requires for static finals.
     */
    public static final ObjectIdentifier oidD;
    public static final ObjectIdentifier oidE;
    public static final ObjectIdentifier oidF;
    public static final ObjectIdentifier oidG;
    public static final ObjectIdentifier oidH;
    public static final ObjectIdentifier oidI;
    public static final ObjectIdentifier oidJ;
    public static final ObjectIdentifier oidK;

    static {
        // The remaining identifiers are interned without being kept in a field.
        new ObjectIdentifier("1.3.6.1.4.1.188.7.1.1.2").intern();
        // Built from a dotted string rather than a holder constant, then interned like the rest.
        oidD = new ObjectIdentifier("1.2.840.113533.7.66.10").intern();
        oidE = NistIdentifiers.aes128Cbc.intern();
        oidF = NistIdentifiers.aes192Cbc.intern();
        oidG = NistIdentifiers.aes256Cbc.intern();
        // These return values are discarded; only the intern call matters here.
        NistIdentifiers.aes128Ccm.intern();
        NistIdentifiers.aes192Ccm.intern();
        NistIdentifiers.aes256Ccm.intern();
        NistIdentifiers.aes128Gcm.intern();
        NistIdentifiers.aes192Gcm.intern();
        NistIdentifiers.aes256Gcm.intern();
        oidH = NttIdentifiers.camellia128Cbc.intern();
        oidI = NttIdentifiers.camellia192Cbc.intern();
        oidJ = NttIdentifiers.camellia256Cbc.intern();
        CryptoProIdentifiers.gost28147Gcfb.intern();
        oidK = KisaIdentifiers.seedCbc.intern();
        PkcsIdentifiers.cms3DesWrap.intern();
        NistIdentifiers.aes128Wrap.intern();
        NistIdentifiers.aes192Wrap.intern();
        NistIdentifiers.aes256Wrap.intern();
        NttIdentifiers.camellia128Wrap.intern();
        NttIdentifiers.camellia192Wrap.intern();
        NttIdentifiers.camellia256Wrap.intern();
        KisaIdentifiers.seedWrap.intern();
        CryptoProIdentifiers.gost28147Wrap.intern();
        CryptoProIdentifiers.gost28147CryptoProWrap.intern();
        X9Identifiers.stdDhSha1Kdf.intern();
        X9Identifiers.cofactorDhSha1Kdf.intern();
        X9Identifiers.mqvSha1Kdf.intern();
        SecIdentifiers.stdDhSha224Kdf.intern();
        SecIdentifiers.cofactorDhSha224Kdf.intern();
        SecIdentifiers.mqvSha224Kdf.intern();
        SecIdentifiers.stdDhSha256Kdf.intern();
        SecIdentifiers.cofactorDhSha256Kdf.intern();
        SecIdentifiers.mqvSha256Kdf.intern();
        SecIdentifiers.stdDhSha384Kdf.intern();
        SecIdentifiers.cofactorDhSha384Kdf.intern();
        SecIdentifiers.mqvSha384Kdf.intern();
        SecIdentifiers.stdDhSha512Kdf.intern();
        SecIdentifiers.cofactorDhSha512Kdf.intern();
        SecIdentifiers.mqvSha512Kdf.intern();
        CryptoProIdentifiers.gost3410_2001.intern();
        RosstandartIdentifiers.gost3410_2012_256Agreement.intern();
        RosstandartIdentifiers.gost3410_2012_512Agreement.intern();
        // Reading this static field forces IdentifierHolder to initialise if it has not yet done
        // so. The local itself is never used afterwards.
        ObjectIdentifier ignored = IdentifierHolder.identifier;
        OiwIdentifiers.sha1.intern();
        NistIdentifiers.sha224.intern();
        NistIdentifiers.sha256.intern();
        NistIdentifiers.sha384.intern();
        NistIdentifiers.sha512.intern();
        PkcsIdentifiers.md5.intern();
        CryptoProIdentifiers.gost3411.intern();
        RosstandartIdentifiers.gost3411_2012_256.intern();
        RosstandartIdentifiers.gost3411_2012_512.intern();
        GmIdentifiers.sm3.intern();
        GmIdentifiers.sm2.intern();
        // This is the last step of the static block. All fields are assigned once it completes.
        GmIdentifiers.sm4.intern();
    }
}
