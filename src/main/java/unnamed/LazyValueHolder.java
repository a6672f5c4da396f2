/*
 * Builds a fixed set of 587 public final SynchronizedLazy fields, each the result of one
 * LazyFactory.lazy call made with a fresh argument object that is handed this holder. No
 * constructor or method is declared, so Java's default no-argument constructor runs every field
 * initializer and the four bare initializer blocks strictly from top to bottom. The holder is the
 * only state these argument objects receive from this class, and each of them gets it while every
 * field below its own line is still null. Callers use the holder by reading the fields directly,
 * since nothing else is exposed.
 */
package unnamed;

/**
 * Being final, the class cannot be subclassed, so the set and order of these fields is fixed here.
 * Construction is a single pass of 591 LazyFactory.lazy calls: 587 assigned to fields and four
 * discarded. If any argument constructor or any lazy call throws, the exception ends the
 * construction and reaches whoever wrote new LazyValueHolder(), and that caller never gets a
 * reference to the partly built holder.
 */
public final class LazyValueHolder {
    /**
     * First assignment made during construction. When f85 is created here, the holder it receives
     * has every lazyValue field null, this one included, because the assignment happens only after
     * LazyFactory.lazy returns. Being public and final, the reference stored here can be read by
     * any caller but never reassigned. Whatever SynchronizedLazy does with its content is governed
     * by that type, not by this field.
     */
    public final SynchronizedLazy lazyValue_a = LazyFactory.lazy(new f85(this));
    /**
     * The new expression builds a fresh g85 each time a holder is constructed. Two holder
     * instances therefore never share the argument objects created on these lines, though each
     * instance passes its own holder to them.
     */
    public final SynchronizedLazy lazyValue_b = LazyFactory.lazy(new g85(this));
    public final SynchronizedLazy lazyValue_c = LazyFactory.lazy(new h85(this));
    public final SynchronizedLazy lazyValue_d = LazyFactory.lazy(new i85(this));
    public final SynchronizedLazy lazyValue_e = LazyFactory.lazy(new j85(this));
    public final SynchronizedLazy lazyValue_f = LazyFactory.lazy(new k85(this));
    public final SynchronizedLazy lazyValue_g = LazyFactory.lazy(new l85(this));
    public final SynchronizedLazy lazyValue_h = LazyFactory.lazy(new m85(this));
    public final SynchronizedLazy lazyValue_i = LazyFactory.lazy(new n85(this));
    public final SynchronizedLazy lazyValue_j = LazyFactory.lazy(new o85(this));
    public final SynchronizedLazy lazyValue_k = LazyFactory.lazy(new p85(this));
    public final SynchronizedLazy lazyValue_l = LazyFactory.lazy(new q85(this));
    public final SynchronizedLazy lazyValue_m = LazyFactory.lazy(new r85(this));
    public final SynchronizedLazy lazyValue_n = LazyFactory.lazy(new s85(this));
    public final SynchronizedLazy lazyValue_o = LazyFactory.lazy(new t85(this));
    public final SynchronizedLazy lazyValue_p = LazyFactory.lazy(new u85(this));
    public final SynchronizedLazy lazyValue_q = LazyFactory.lazy(new v85(this));
    public final SynchronizedLazy lazyValue_r = LazyFactory.lazy(new w85(this));
    public final SynchronizedLazy lazyValue_s = LazyFactory.lazy(new x85(this));
    public final SynchronizedLazy lazyValue_t = LazyFactory.lazy(new y85(this));
    public final SynchronizedLazy lazyValue_u = LazyFactory.lazy(new z85(this));
    public final SynchronizedLazy lazyValue_v = LazyFactory.lazy(new a95(this));
    public final SynchronizedLazy lazyValue_w = LazyFactory.lazy(new b95(this));
    public final SynchronizedLazy lazyValue_x = LazyFactory.lazy(new c95(this));
    public final SynchronizedLazy lazyValue_y = LazyFactory.lazy(new d95(this));
    /**
     * This is the 26th field. It is the last one with a single lower-case suffix before the
     * suffixes switch to upper case at the next line. The argument class names follow their own
     * sequence (e95 here, f95 next), so the two sequences must be matched by reading each line.
     */
    public final SynchronizedLazy lazyValue_z = LazyFactory.lazy(new e95(this));
    /**
     * lazyValue_A is the 27th field assigned. Its f95 receives a holder in which lazyValue_a
     * through lazyValue_z already hold values, and lazyValue_A onward are still null.
     */
    public final SynchronizedLazy lazyValue_A = LazyFactory.lazy(new f95(this));
    public final SynchronizedLazy lazyValue_B = LazyFactory.lazy(new g95(this));
    public final SynchronizedLazy lazyValue_C = LazyFactory.lazy(new h95(this));
    public final SynchronizedLazy lazyValue_D = LazyFactory.lazy(new i95(this));
    public final SynchronizedLazy lazyValue_E = LazyFactory.lazy(new j95(this));
    public final SynchronizedLazy lazyValue_F = LazyFactory.lazy(new k95(this));
    public final SynchronizedLazy lazyValue_G = LazyFactory.lazy(new l95(this));
    public final SynchronizedLazy lazyValue_H = LazyFactory.lazy(new m95(this));
    public final SynchronizedLazy lazyValue_I = LazyFactory.lazy(new n95(this));
    public final SynchronizedLazy lazyValue_J = LazyFactory.lazy(new o95(this));
    public final SynchronizedLazy lazyValue_K = LazyFactory.lazy(new p95(this));
    public final SynchronizedLazy lazyValue_L = LazyFactory.lazy(new q95(this));
    public final SynchronizedLazy lazyValue_M = LazyFactory.lazy(new r95(this));
    public final SynchronizedLazy lazyValue_N = LazyFactory.lazy(new s95(this));
    public final SynchronizedLazy lazyValue_O = LazyFactory.lazy(new t95(this));
    public final SynchronizedLazy lazyValue_P = LazyFactory.lazy(new u95(this));
    public final SynchronizedLazy lazyValue_Q = LazyFactory.lazy(new v95(this));
    public final SynchronizedLazy lazyValue_R = LazyFactory.lazy(new w95(this));
    public final SynchronizedLazy lazyValue_S = LazyFactory.lazy(new x95(this));
    public final SynchronizedLazy lazyValue_T = LazyFactory.lazy(new y95(this));
    public final SynchronizedLazy lazyValue_U = LazyFactory.lazy(new z95(this));
    public final SynchronizedLazy lazyValue_V = LazyFactory.lazy(new aa5(this));
    public final SynchronizedLazy lazyValue_W = LazyFactory.lazy(new ba5(this));
    public final SynchronizedLazy lazyValue_X = LazyFactory.lazy(new ca5(this));
    public final SynchronizedLazy lazyValue_Y = LazyFactory.lazy(new da5(this));
    public final SynchronizedLazy lazyValue_Z = LazyFactory.lazy(new ea5(this));
    /**
     * Field suffixes gain a digit from here. lazyValue_a0 is the 53rd field: 52 fields above are
     * already set when fa5 receives the holder, and the remaining 535 are still null.
     */
    public final SynchronizedLazy lazyValue_a0 = LazyFactory.lazy(new fa5(this));
    public final SynchronizedLazy lazyValue_b0 = LazyFactory.lazy(new ga5(this));
    public final SynchronizedLazy lazyValue_c0 = LazyFactory.lazy(new ha5(this));
    public final SynchronizedLazy lazyValue_d0 = LazyFactory.lazy(new ia5(this));
    public final SynchronizedLazy lazyValue_e0 = LazyFactory.lazy(new ja5(this));
    public final SynchronizedLazy lazyValue_f0 = LazyFactory.lazy(new ka5(this));
    public final SynchronizedLazy lazyValue_g0 = LazyFactory.lazy(new la5(this));
    public final SynchronizedLazy lazyValue_h0 = LazyFactory.lazy(new ma5(this));
    public final SynchronizedLazy lazyValue_i0 = LazyFactory.lazy(new na5(this));
    public final SynchronizedLazy lazyValue_j0 = LazyFactory.lazy(new oa5(this));
    public final SynchronizedLazy lazyValue_k0 = LazyFactory.lazy(new pa5(this));
    public final SynchronizedLazy lazyValue_l0 = LazyFactory.lazy(new qa5(this));
    public final SynchronizedLazy lazyValue_m0 = LazyFactory.lazy(new ra5(this));
    public final SynchronizedLazy lazyValue_n0 = LazyFactory.lazy(new sa5(this));
    public final SynchronizedLazy lazyValue_o0 = LazyFactory.lazy(new ta5(this));
    public final SynchronizedLazy lazyValue_p0 = LazyFactory.lazy(new ua5(this));
    public final SynchronizedLazy lazyValue_q0 = LazyFactory.lazy(new va5(this));
    public final SynchronizedLazy lazyValue_r0 = LazyFactory.lazy(new wa5(this));
    public final SynchronizedLazy lazyValue_s0 = LazyFactory.lazy(new xa5(this));
    /**
     * Last field in this stretch whose argument class ends a run. The next line jumps from ya5 to
     * fb5, and the classes za5 through eb5 are not used until lazyValue_k1 through lazyValue_p1
     * further down.
     */
    public final SynchronizedLazy lazyValue_t0 = LazyFactory.lazy(new ya5(this));
    public final SynchronizedLazy lazyValue_u0 = LazyFactory.lazy(new fb5(this));
    public final SynchronizedLazy lazyValue_v0 = LazyFactory.lazy(new gb5(this));
    public final SynchronizedLazy lazyValue_w0 = LazyFactory.lazy(new hb5(this));
    public final SynchronizedLazy lazyValue_x0 = LazyFactory.lazy(new ib5(this));
    public final SynchronizedLazy lazyValue_y0 = LazyFactory.lazy(new jb5(this));
    public final SynchronizedLazy lazyValue_z0 = LazyFactory.lazy(new kb5(this));
    public final SynchronizedLazy lazyValue_A0 = LazyFactory.lazy(new lb5(this));
    public final SynchronizedLazy lazyValue_B0 = LazyFactory.lazy(new mb5(this));
    public final SynchronizedLazy lazyValue_C0 = LazyFactory.lazy(new nb5(this));
    public final SynchronizedLazy lazyValue_D0 = LazyFactory.lazy(new ob5(this));
    public final SynchronizedLazy lazyValue_E0 = LazyFactory.lazy(new pb5(this));
    public final SynchronizedLazy lazyValue_F0 = LazyFactory.lazy(new qb5(this));
    public final SynchronizedLazy lazyValue_G0 = LazyFactory.lazy(new rb5(this));
    public final SynchronizedLazy lazyValue_H0 = LazyFactory.lazy(new sb5(this));
    public final SynchronizedLazy lazyValue_I0 = LazyFactory.lazy(new tb5(this));
    public final SynchronizedLazy lazyValue_J0 = LazyFactory.lazy(new ub5(this));
    public final SynchronizedLazy lazyValue_K0 = LazyFactory.lazy(new vb5(this));
    public final SynchronizedLazy lazyValue_L0 = LazyFactory.lazy(new wb5(this));
    public final SynchronizedLazy lazyValue_M0 = LazyFactory.lazy(new xb5(this));
    public final SynchronizedLazy lazyValue_N0 = LazyFactory.lazy(new yb5(this));
    public final SynchronizedLazy lazyValue_O0 = LazyFactory.lazy(new zb5(this));
    public final SynchronizedLazy lazyValue_P0 = LazyFactory.lazy(new ac5(this));
    public final SynchronizedLazy lazyValue_Q0 = LazyFactory.lazy(new bc5(this));
    public final SynchronizedLazy lazyValue_R0 = LazyFactory.lazy(new cc5(this));
    /**
     * Here gc5, hc5 and ic5 are used for S0 to U0 before dc5, ec5 and fc5 appear for V0 to X0. The
     * fields are still assigned strictly in line order, so S0 is set before V0 regardless of how
     * the class names sort.
     */
    public final SynchronizedLazy lazyValue_S0 = LazyFactory.lazy(new gc5(this));
    public final SynchronizedLazy lazyValue_T0 = LazyFactory.lazy(new hc5(this));
    public final SynchronizedLazy lazyValue_U0 = LazyFactory.lazy(new ic5(this));
    /**
     * lazyValue_V0 is the 100th field. When dc5 receives the holder, S0, T0 and U0 above it are
     * already set even though their argument classes sort after dc5.
     */
    public final SynchronizedLazy lazyValue_V0 = LazyFactory.lazy(new dc5(this));
    public final SynchronizedLazy lazyValue_W0 = LazyFactory.lazy(new ec5(this));
    public final SynchronizedLazy lazyValue_X0 = LazyFactory.lazy(new fc5(this));
    /**
     * The argument class sequence resumes at jc5, after the out-of-order trio above. From here the
     * classes run in order until the jump back at lazyValue_k1.
     */
    public final SynchronizedLazy lazyValue_Y0 = LazyFactory.lazy(new jc5(this));
    public final SynchronizedLazy lazyValue_Z0 = LazyFactory.lazy(new kc5(this));
    public final SynchronizedLazy lazyValue_a1 = LazyFactory.lazy(new lc5(this));
    public final SynchronizedLazy lazyValue_b1 = LazyFactory.lazy(new mc5(this));
    public final SynchronizedLazy lazyValue_c1 = LazyFactory.lazy(new nc5(this));
    public final SynchronizedLazy lazyValue_d1 = LazyFactory.lazy(new oc5(this));
    public final SynchronizedLazy lazyValue_e1 = LazyFactory.lazy(new pc5(this));
    public final SynchronizedLazy lazyValue_f1 = LazyFactory.lazy(new qc5(this));
    public final SynchronizedLazy lazyValue_g1 = LazyFactory.lazy(new rc5(this));
    public final SynchronizedLazy lazyValue_h1 = LazyFactory.lazy(new sc5(this));
    public final SynchronizedLazy lazyValue_i1 = LazyFactory.lazy(new tc5(this));
    public final SynchronizedLazy lazyValue_j1 = LazyFactory.lazy(new uc5(this));
    /**
     * za5 through eb5, skipped at lazyValue_u0, are placed here from k1 to p1. lazyValue_k1 is the
     * 115th field, so the 114 fields above it, including every field from u0 onward, are already
     * set when za5 receives the holder.
     */
    public final SynchronizedLazy lazyValue_k1 = LazyFactory.lazy(new za5(this));
    public final SynchronizedLazy lazyValue_l1 = LazyFactory.lazy(new ab5(this));
    public final SynchronizedLazy lazyValue_m1 = LazyFactory.lazy(new bb5(this));
    public final SynchronizedLazy lazyValue_n1 = LazyFactory.lazy(new cb5(this));
    public final SynchronizedLazy lazyValue_o1 = LazyFactory.lazy(new db5(this));
    public final SynchronizedLazy lazyValue_p1 = LazyFactory.lazy(new eb5(this));
    /**
     * The sequence returns to vc5, continuing from uc5 at lazyValue_j1. The six lines above are an
     * inserted run, so reordering them would change only which fields are non-null when each of
     * those six argument objects is created.
     */
    public final SynchronizedLazy lazyValue_q1 = LazyFactory.lazy(new vc5(this));
    public final SynchronizedLazy lazyValue_r1 = LazyFactory.lazy(new wc5(this));
    public final SynchronizedLazy lazyValue_s1 = LazyFactory.lazy(new xc5(this));
    public final SynchronizedLazy lazyValue_t1 = LazyFactory.lazy(new yc5(this));
    public final SynchronizedLazy lazyValue_u1 = LazyFactory.lazy(new zc5(this));
    public final SynchronizedLazy lazyValue_v1 = LazyFactory.lazy(new ad5(this));
    public final SynchronizedLazy lazyValue_w1 = LazyFactory.lazy(new bd5(this));
    public final SynchronizedLazy lazyValue_x1 = LazyFactory.lazy(new cd5(this));
    public final SynchronizedLazy lazyValue_y1 = LazyFactory.lazy(new dd5(this));
    public final SynchronizedLazy lazyValue_z1 = LazyFactory.lazy(new ed5(this));
    public final SynchronizedLazy lazyValue_A1 = LazyFactory.lazy(new fd5(this));
    public final SynchronizedLazy lazyValue_B1 = LazyFactory.lazy(new gd5(this));
    public final SynchronizedLazy lazyValue_C1 = LazyFactory.lazy(new hd5(this));
    public final SynchronizedLazy lazyValue_D1 = LazyFactory.lazy(new id5(this));
    public final SynchronizedLazy lazyValue_E1 = LazyFactory.lazy(new jd5(this));
    public final SynchronizedLazy lazyValue_F1 = LazyFactory.lazy(new kd5(this));
    public final SynchronizedLazy lazyValue_G1 = LazyFactory.lazy(new ld5(this));
    public final SynchronizedLazy lazyValue_H1 = LazyFactory.lazy(new md5(this));
    public final SynchronizedLazy lazyValue_I1 = LazyFactory.lazy(new nd5(this));
    public final SynchronizedLazy lazyValue_J1 = LazyFactory.lazy(new od5(this));
    public final SynchronizedLazy lazyValue_K1 = LazyFactory.lazy(new pd5(this));
    public final SynchronizedLazy lazyValue_L1 = LazyFactory.lazy(new qd5(this));
    public final SynchronizedLazy lazyValue_M1 = LazyFactory.lazy(new rd5(this));
    public final SynchronizedLazy lazyValue_N1 = LazyFactory.lazy(new sd5(this));
    public final SynchronizedLazy lazyValue_O1 = LazyFactory.lazy(new td5(this));
    public final SynchronizedLazy lazyValue_P1 = LazyFactory.lazy(new ud5(this));
    public final SynchronizedLazy lazyValue_Q1 = LazyFactory.lazy(new vd5(this));
    public final SynchronizedLazy lazyValue_R1 = LazyFactory.lazy(new wd5(this));
    public final SynchronizedLazy lazyValue_S1 = LazyFactory.lazy(new xd5(this));
    public final SynchronizedLazy lazyValue_T1 = LazyFactory.lazy(new yd5(this));
    public final SynchronizedLazy lazyValue_U1 = LazyFactory.lazy(new zd5(this));
    public final SynchronizedLazy lazyValue_V1 = LazyFactory.lazy(new ae5(this));
    public final SynchronizedLazy lazyValue_W1 = LazyFactory.lazy(new be5(this));
    public final SynchronizedLazy lazyValue_X1 = LazyFactory.lazy(new ce5(this));
    public final SynchronizedLazy lazyValue_Y1 = LazyFactory.lazy(new de5(this));
    public final SynchronizedLazy lazyValue_Z1 = LazyFactory.lazy(new ee5(this));
    /**
     * lazyValue_a2 is the 157th field. Its fe5 sees 156 fields set and 431 still null.
     */
    public final SynchronizedLazy lazyValue_a2 = LazyFactory.lazy(new fe5(this));
    public final SynchronizedLazy lazyValue_b2 = LazyFactory.lazy(new ge5(this));
    public final SynchronizedLazy lazyValue_c2 = LazyFactory.lazy(new he5(this));
    public final SynchronizedLazy lazyValue_d2 = LazyFactory.lazy(new ie5(this));
    public final SynchronizedLazy lazyValue_e2 = LazyFactory.lazy(new je5(this));
    public final SynchronizedLazy lazyValue_f2 = LazyFactory.lazy(new ke5(this));
    public final SynchronizedLazy lazyValue_g2 = LazyFactory.lazy(new le5(this));
    public final SynchronizedLazy lazyValue_h2 = LazyFactory.lazy(new me5(this));
    public final SynchronizedLazy lazyValue_i2 = LazyFactory.lazy(new ne5(this));
    public final SynchronizedLazy lazyValue_j2 = LazyFactory.lazy(new oe5(this));
    public final SynchronizedLazy lazyValue_k2 = LazyFactory.lazy(new pe5(this));
    public final SynchronizedLazy lazyValue_l2 = LazyFactory.lazy(new qe5(this));
    public final SynchronizedLazy lazyValue_m2 = LazyFactory.lazy(new re5(this));
    public final SynchronizedLazy lazyValue_n2 = LazyFactory.lazy(new se5(this));
    public final SynchronizedLazy lazyValue_o2 = LazyFactory.lazy(new te5(this));
    public final SynchronizedLazy lazyValue_p2 = LazyFactory.lazy(new ue5(this));
    public final SynchronizedLazy lazyValue_q2 = LazyFactory.lazy(new ve5(this));
    public final SynchronizedLazy lazyValue_r2 = LazyFactory.lazy(new we5(this));
    public final SynchronizedLazy lazyValue_s2 = LazyFactory.lazy(new xe5(this));
    public final SynchronizedLazy lazyValue_t2 = LazyFactory.lazy(new ye5(this));
    public final SynchronizedLazy lazyValue_u2 = LazyFactory.lazy(new ze5(this));
    public final SynchronizedLazy lazyValue_v2 = LazyFactory.lazy(new af5(this));
    public final SynchronizedLazy lazyValue_w2 = LazyFactory.lazy(new bf5(this));
    public final SynchronizedLazy lazyValue_x2 = LazyFactory.lazy(new cf5(this));
    public final SynchronizedLazy lazyValue_y2 = LazyFactory.lazy(new df5(this));
    public final SynchronizedLazy lazyValue_z2 = LazyFactory.lazy(new ef5(this));
    public final SynchronizedLazy lazyValue_A2 = LazyFactory.lazy(new ff5(this));
    public final SynchronizedLazy lazyValue_B2 = LazyFactory.lazy(new gf5(this));
    public final SynchronizedLazy lazyValue_C2 = LazyFactory.lazy(new hf5(this));
    public final SynchronizedLazy lazyValue_D2 = LazyFactory.lazy(new if5(this));
    public final SynchronizedLazy lazyValue_E2 = LazyFactory.lazy(new jf5(this));
    /**
     * lazyValue_F2 is the 188th and last field of this first unbroken run. The bare initializer
     * block right after it runs next, as the 189th lazy call, between this assignment and
     * lazyValue_G2. Java runs instance initializer blocks and field initializers in textual order,
     * so moving that block changes which fields its lf5 can see set.
     */
    public final SynchronizedLazy lazyValue_F2 = LazyFactory.lazy(new kf5(this));
    // Created but never stored.
    { LazyFactory.lazy(new lf5(this)); }
    /**
     * lazyValue_G2 is the 189th field but the 190th lazy call, because the block above runs first.
     * mf5 continues the class sequence directly after lf5.
     */
    public final SynchronizedLazy lazyValue_G2 = LazyFactory.lazy(new mf5(this));
    public final SynchronizedLazy lazyValue_H2 = LazyFactory.lazy(new nf5(this));
    public final SynchronizedLazy lazyValue_I2 = LazyFactory.lazy(new of5(this));
    public final SynchronizedLazy lazyValue_J2 = LazyFactory.lazy(new pf5(this));
    public final SynchronizedLazy lazyValue_K2 = LazyFactory.lazy(new qf5(this));
    public final SynchronizedLazy lazyValue_L2 = LazyFactory.lazy(new rf5(this));
    public final SynchronizedLazy lazyValue_M2 = LazyFactory.lazy(new sf5(this));
    public final SynchronizedLazy lazyValue_N2 = LazyFactory.lazy(new tf5(this));
    public final SynchronizedLazy lazyValue_O2 = LazyFactory.lazy(new uf5(this));
    public final SynchronizedLazy lazyValue_P2 = LazyFactory.lazy(new vf5(this));
    public final SynchronizedLazy lazyValue_Q2 = LazyFactory.lazy(new wf5(this));
    public final SynchronizedLazy lazyValue_R2 = LazyFactory.lazy(new xf5(this));
    public final SynchronizedLazy lazyValue_S2 = LazyFactory.lazy(new yf5(this));
    public final SynchronizedLazy lazyValue_T2 = LazyFactory.lazy(new zf5(this));
    public final SynchronizedLazy lazyValue_U2 = LazyFactory.lazy(new ag5(this));
    public final SynchronizedLazy lazyValue_V2 = LazyFactory.lazy(new bg5(this));
    public final SynchronizedLazy lazyValue_W2 = LazyFactory.lazy(new cg5(this));
    public final SynchronizedLazy lazyValue_X2 = LazyFactory.lazy(new dg5(this));
    public final SynchronizedLazy lazyValue_Y2 = LazyFactory.lazy(new eg5(this));
    public final SynchronizedLazy lazyValue_Z2 = LazyFactory.lazy(new fg5(this));
    /**
     * lazyValue_a3 is the 209th field. Its gg5 receives a holder with 208 fields set.
     */
    public final SynchronizedLazy lazyValue_a3 = LazyFactory.lazy(new gg5(this));
    public final SynchronizedLazy lazyValue_b3 = LazyFactory.lazy(new hg5(this));
    public final SynchronizedLazy lazyValue_c3 = LazyFactory.lazy(new ig5(this));
    public final SynchronizedLazy lazyValue_d3 = LazyFactory.lazy(new jg5(this));
    public final SynchronizedLazy lazyValue_e3 = LazyFactory.lazy(new kg5(this));
    public final SynchronizedLazy lazyValue_f3 = LazyFactory.lazy(new lg5(this));
    public final SynchronizedLazy lazyValue_g3 = LazyFactory.lazy(new mg5(this));
    /**
     * Here qg5, rg5 and sg5 come before ng5, og5 and pg5 at k3 to m3. Assignment follows the
     * lines, so lazyValue_h3 is set before lazyValue_k3.
     */
    public final SynchronizedLazy lazyValue_h3 = LazyFactory.lazy(new qg5(this));
    public final SynchronizedLazy lazyValue_i3 = LazyFactory.lazy(new rg5(this));
    public final SynchronizedLazy lazyValue_j3 = LazyFactory.lazy(new sg5(this));
    /**
     * ng5 receives a holder in which h3, i3 and j3 are already set even though their argument
     * classes sort after it. lazyValue_k3 is the 219th field.
     */
    public final SynchronizedLazy lazyValue_k3 = LazyFactory.lazy(new ng5(this));
    public final SynchronizedLazy lazyValue_l3 = LazyFactory.lazy(new og5(this));
    public final SynchronizedLazy lazyValue_m3 = LazyFactory.lazy(new pg5(this));
    /**
     * Class order resumes at tg5 after the swapped trios above.
     */
    public final SynchronizedLazy lazyValue_n3 = LazyFactory.lazy(new tg5(this));
    public final SynchronizedLazy lazyValue_o3 = LazyFactory.lazy(new ug5(this));
    public final SynchronizedLazy lazyValue_p3 = LazyFactory.lazy(new vg5(this));
    public final SynchronizedLazy lazyValue_q3 = LazyFactory.lazy(new wg5(this));
    public final SynchronizedLazy lazyValue_r3 = LazyFactory.lazy(new xg5(this));
    public final SynchronizedLazy lazyValue_s3 = LazyFactory.lazy(new yg5(this));
    public final SynchronizedLazy lazyValue_t3 = LazyFactory.lazy(new zg5(this));
    public final SynchronizedLazy lazyValue_u3 = LazyFactory.lazy(new ah5(this));
    public final SynchronizedLazy lazyValue_v3 = LazyFactory.lazy(new bh5(this));
    public final SynchronizedLazy lazyValue_w3 = LazyFactory.lazy(new ch5(this));
    public final SynchronizedLazy lazyValue_x3 = LazyFactory.lazy(new dh5(this));
    public final SynchronizedLazy lazyValue_y3 = LazyFactory.lazy(new eh5(this));
    public final SynchronizedLazy lazyValue_z3 = LazyFactory.lazy(new fh5(this));
    public final SynchronizedLazy lazyValue_A3 = LazyFactory.lazy(new gh5(this));
    public final SynchronizedLazy lazyValue_B3 = LazyFactory.lazy(new hh5(this));
    public final SynchronizedLazy lazyValue_C3 = LazyFactory.lazy(new ih5(this));
    public final SynchronizedLazy lazyValue_D3 = LazyFactory.lazy(new jh5(this));
    public final SynchronizedLazy lazyValue_E3 = LazyFactory.lazy(new kh5(this));
    public final SynchronizedLazy lazyValue_F3 = LazyFactory.lazy(new lh5(this));
    public final SynchronizedLazy lazyValue_G3 = LazyFactory.lazy(new mh5(this));
    public final SynchronizedLazy lazyValue_H3 = LazyFactory.lazy(new nh5(this));
    public final SynchronizedLazy lazyValue_I3 = LazyFactory.lazy(new oh5(this));
    public final SynchronizedLazy lazyValue_J3 = LazyFactory.lazy(new ph5(this));
    public final SynchronizedLazy lazyValue_K3 = LazyFactory.lazy(new qh5(this));
    public final SynchronizedLazy lazyValue_L3 = LazyFactory.lazy(new rh5(this));
    public final SynchronizedLazy lazyValue_M3 = LazyFactory.lazy(new sh5(this));
    public final SynchronizedLazy lazyValue_N3 = LazyFactory.lazy(new th5(this));
    public final SynchronizedLazy lazyValue_O3 = LazyFactory.lazy(new uh5(this));
    public final SynchronizedLazy lazyValue_P3 = LazyFactory.lazy(new vh5(this));
    public final SynchronizedLazy lazyValue_Q3 = LazyFactory.lazy(new wh5(this));
    public final SynchronizedLazy lazyValue_R3 = LazyFactory.lazy(new xh5(this));
    public final SynchronizedLazy lazyValue_S3 = LazyFactory.lazy(new yh5(this));
    public final SynchronizedLazy lazyValue_T3 = LazyFactory.lazy(new zh5(this));
    public final SynchronizedLazy lazyValue_U3 = LazyFactory.lazy(new ai5(this));
    public final SynchronizedLazy lazyValue_V3 = LazyFactory.lazy(new bi5(this));
    public final SynchronizedLazy lazyValue_W3 = LazyFactory.lazy(new ci5(this));
    public final SynchronizedLazy lazyValue_X3 = LazyFactory.lazy(new di5(this));
    public final SynchronizedLazy lazyValue_Y3 = LazyFactory.lazy(new ei5(this));
    public final SynchronizedLazy lazyValue_Z3 = LazyFactory.lazy(new fi5(this));
    /**
     * lazyValue_a4 is the 261st field. gi5 sees 260 fields set.
     */
    public final SynchronizedLazy lazyValue_a4 = LazyFactory.lazy(new gi5(this));
    public final SynchronizedLazy lazyValue_b4 = LazyFactory.lazy(new hi5(this));
    public final SynchronizedLazy lazyValue_c4 = LazyFactory.lazy(new ii5(this));
    public final SynchronizedLazy lazyValue_d4 = LazyFactory.lazy(new ji5(this));
    public final SynchronizedLazy lazyValue_e4 = LazyFactory.lazy(new ki5(this));
    public final SynchronizedLazy lazyValue_f4 = LazyFactory.lazy(new li5(this));
    public final SynchronizedLazy lazyValue_g4 = LazyFactory.lazy(new mi5(this));
    public final SynchronizedLazy lazyValue_h4 = LazyFactory.lazy(new ni5(this));
    public final SynchronizedLazy lazyValue_i4 = LazyFactory.lazy(new oi5(this));
    public final SynchronizedLazy lazyValue_j4 = LazyFactory.lazy(new pi5(this));
    public final SynchronizedLazy lazyValue_k4 = LazyFactory.lazy(new qi5(this));
    public final SynchronizedLazy lazyValue_l4 = LazyFactory.lazy(new ri5(this));
    /**
     * From here to lazyValue_F4 the argument classes come in groups of three out of alphabetical
     * order: vi5 to xi5, then si5 to ui5, then bj5 to dj5, then hj5 onward. Each group is still
     * assigned in line order.
     */
    public final SynchronizedLazy lazyValue_m4 = LazyFactory.lazy(new vi5(this));
    public final SynchronizedLazy lazyValue_n4 = LazyFactory.lazy(new wi5(this));
    public final SynchronizedLazy lazyValue_o4 = LazyFactory.lazy(new xi5(this));
    public final SynchronizedLazy lazyValue_p4 = LazyFactory.lazy(new si5(this));
    public final SynchronizedLazy lazyValue_q4 = LazyFactory.lazy(new ti5(this));
    public final SynchronizedLazy lazyValue_r4 = LazyFactory.lazy(new ui5(this));
    public final SynchronizedLazy lazyValue_s4 = LazyFactory.lazy(new bj5(this));
    public final SynchronizedLazy lazyValue_t4 = LazyFactory.lazy(new cj5(this));
    public final SynchronizedLazy lazyValue_u4 = LazyFactory.lazy(new dj5(this));
    public final SynchronizedLazy lazyValue_v4 = LazyFactory.lazy(new hj5(this));
    /**
     * lazyValue_w4 is the 283rd field. The bare block with jj5 runs right after it, as the 285th
     * lazy call: 283 fields plus the earlier block with lf5 come before it.
     */
    public final SynchronizedLazy lazyValue_w4 = LazyFactory.lazy(new ij5(this));
    { LazyFactory.lazy(new jj5(this)); }
    /**
     * lazyValue_x4 is the 284th field, set after the jj5 block. kj5 therefore receives a holder in
     * which the call with jj5 has already been made.
     */
    public final SynchronizedLazy lazyValue_x4 = LazyFactory.lazy(new kj5(this));
    public final SynchronizedLazy lazyValue_y4 = LazyFactory.lazy(new lj5(this));
    public final SynchronizedLazy lazyValue_z4 = LazyFactory.lazy(new mj5(this));
    /**
     * qj5 to sj5 come before nj5 to pj5 at D4 to F4, another swapped pair of trios.
     */
    public final SynchronizedLazy lazyValue_A4 = LazyFactory.lazy(new qj5(this));
    public final SynchronizedLazy lazyValue_B4 = LazyFactory.lazy(new rj5(this));
    public final SynchronizedLazy lazyValue_C4 = LazyFactory.lazy(new sj5(this));
    public final SynchronizedLazy lazyValue_D4 = LazyFactory.lazy(new nj5(this));
    public final SynchronizedLazy lazyValue_E4 = LazyFactory.lazy(new oj5(this));
    public final SynchronizedLazy lazyValue_F4 = LazyFactory.lazy(new pj5(this));
    public final SynchronizedLazy lazyValue_G4 = LazyFactory.lazy(new yi5(this));
    public final SynchronizedLazy lazyValue_H4 = LazyFactory.lazy(new zi5(this));
    public final SynchronizedLazy lazyValue_I4 = LazyFactory.lazy(new aj5(this));
    public final SynchronizedLazy lazyValue_J4 = LazyFactory.lazy(new ej5(this));
    public final SynchronizedLazy lazyValue_K4 = LazyFactory.lazy(new fj5(this));
    public final SynchronizedLazy lazyValue_L4 = LazyFactory.lazy(new gj5(this));
    /**
     * wj5 to yj5 come before ck5 to ek5, which come before zj5 to bk5 at S4 to U4. These are three
     * trios, each in order inside itself, with the trios themselves out of order.
     */
    public final SynchronizedLazy lazyValue_M4 = LazyFactory.lazy(new wj5(this));
    public final SynchronizedLazy lazyValue_N4 = LazyFactory.lazy(new xj5(this));
    public final SynchronizedLazy lazyValue_O4 = LazyFactory.lazy(new yj5(this));
    public final SynchronizedLazy lazyValue_P4 = LazyFactory.lazy(new ck5(this));
    public final SynchronizedLazy lazyValue_Q4 = LazyFactory.lazy(new dk5(this));
    public final SynchronizedLazy lazyValue_R4 = LazyFactory.lazy(new ek5(this));
    /**
     * zj5, ak5 and bk5 are placed after ek5. lazyValue_S4 is the 305th field, so P4, Q4 and R4
     * above are already set when zj5 is created.
     */
    public final SynchronizedLazy lazyValue_S4 = LazyFactory.lazy(new zj5(this));
    public final SynchronizedLazy lazyValue_T4 = LazyFactory.lazy(new ak5(this));
    public final SynchronizedLazy lazyValue_U4 = LazyFactory.lazy(new bk5(this));
    /**
     * Ordinary class sequence resumes with fk5 and runs through wk5 at lazyValue_m5.
     */
    public final SynchronizedLazy lazyValue_V4 = LazyFactory.lazy(new fk5(this));
    public final SynchronizedLazy lazyValue_W4 = LazyFactory.lazy(new gk5(this));
    public final SynchronizedLazy lazyValue_X4 = LazyFactory.lazy(new hk5(this));
    public final SynchronizedLazy lazyValue_Y4 = LazyFactory.lazy(new ik5(this));
    public final SynchronizedLazy lazyValue_Z4 = LazyFactory.lazy(new jk5(this));
    /**
     * lazyValue_a5 is the 313th field. kk5 sees 312 fields set.
     */
    public final SynchronizedLazy lazyValue_a5 = LazyFactory.lazy(new kk5(this));
    public final SynchronizedLazy lazyValue_b5 = LazyFactory.lazy(new lk5(this));
    public final SynchronizedLazy lazyValue_c5 = LazyFactory.lazy(new mk5(this));
    public final SynchronizedLazy lazyValue_d5 = LazyFactory.lazy(new nk5(this));
    public final SynchronizedLazy lazyValue_e5 = LazyFactory.lazy(new ok5(this));
    public final SynchronizedLazy lazyValue_f5 = LazyFactory.lazy(new pk5(this));
    public final SynchronizedLazy lazyValue_g5 = LazyFactory.lazy(new qk5(this));
    public final SynchronizedLazy lazyValue_h5 = LazyFactory.lazy(new rk5(this));
    public final SynchronizedLazy lazyValue_i5 = LazyFactory.lazy(new sk5(this));
    public final SynchronizedLazy lazyValue_j5 = LazyFactory.lazy(new tk5(this));
    public final SynchronizedLazy lazyValue_k5 = LazyFactory.lazy(new uk5(this));
    public final SynchronizedLazy lazyValue_l5 = LazyFactory.lazy(new vk5(this));
    public final SynchronizedLazy lazyValue_m5 = LazyFactory.lazy(new wk5(this));
    /**
     * al5 to fl5 come before xk5 to zk5 at t5 to v5, so the classes that sort just after wk5
     * appear six lines later.
     */
    public final SynchronizedLazy lazyValue_n5 = LazyFactory.lazy(new al5(this));
    public final SynchronizedLazy lazyValue_o5 = LazyFactory.lazy(new bl5(this));
    public final SynchronizedLazy lazyValue_p5 = LazyFactory.lazy(new cl5(this));
    public final SynchronizedLazy lazyValue_q5 = LazyFactory.lazy(new dl5(this));
    public final SynchronizedLazy lazyValue_r5 = LazyFactory.lazy(new el5(this));
    public final SynchronizedLazy lazyValue_s5 = LazyFactory.lazy(new fl5(this));
    public final SynchronizedLazy lazyValue_t5 = LazyFactory.lazy(new xk5(this));
    public final SynchronizedLazy lazyValue_u5 = LazyFactory.lazy(new yk5(this));
    public final SynchronizedLazy lazyValue_v5 = LazyFactory.lazy(new zk5(this));
    /**
     * jl5 to ll5 precede gl5 to il5 at z5 to B5.
     */
    public final SynchronizedLazy lazyValue_w5 = LazyFactory.lazy(new jl5(this));
    public final SynchronizedLazy lazyValue_x5 = LazyFactory.lazy(new kl5(this));
    public final SynchronizedLazy lazyValue_y5 = LazyFactory.lazy(new ll5(this));
    public final SynchronizedLazy lazyValue_z5 = LazyFactory.lazy(new gl5(this));
    public final SynchronizedLazy lazyValue_A5 = LazyFactory.lazy(new hl5(this));
    public final SynchronizedLazy lazyValue_B5 = LazyFactory.lazy(new il5(this));
    /**
     * pl5 and ql5 are used for C5 and D5. The next bare block uses rl5, and only after that do
     * ml5, nl5 and ol5 appear at E5 to G5.
     */
    public final SynchronizedLazy lazyValue_C5 = LazyFactory.lazy(new pl5(this));
    /**
     * lazyValue_D5 is the 342nd field. The bare block with rl5 runs right after it, as the 345th
     * lazy call: 342 fields and two earlier bare blocks precede it.
     */
    public final SynchronizedLazy lazyValue_D5 = LazyFactory.lazy(new ql5(this));
    { LazyFactory.lazy(new rl5(this)); }
    /**
     * lazyValue_E5 is the 343rd field and the 346th lazy call. ml5 receives a holder in which the
     * rl5 call has already run.
     */
    public final SynchronizedLazy lazyValue_E5 = LazyFactory.lazy(new ml5(this));
    public final SynchronizedLazy lazyValue_F5 = LazyFactory.lazy(new nl5(this));
    public final SynchronizedLazy lazyValue_G5 = LazyFactory.lazy(new ol5(this));
    /**
     * sl5 resumes the sequence after rl5, so the classes from ml5 to ol5 on the three lines above
     * are the out-of-place group.
     */
    public final SynchronizedLazy lazyValue_H5 = LazyFactory.lazy(new sl5(this));
    public final SynchronizedLazy lazyValue_I5 = LazyFactory.lazy(new tl5(this));
    public final SynchronizedLazy lazyValue_J5 = LazyFactory.lazy(new ul5(this));
    public final SynchronizedLazy lazyValue_K5 = LazyFactory.lazy(new vl5(this));
    public final SynchronizedLazy lazyValue_L5 = LazyFactory.lazy(new wl5(this));
    public final SynchronizedLazy lazyValue_M5 = LazyFactory.lazy(new xl5(this));
    public final SynchronizedLazy lazyValue_N5 = LazyFactory.lazy(new yl5(this));
    public final SynchronizedLazy lazyValue_O5 = LazyFactory.lazy(new zl5(this));
    public final SynchronizedLazy lazyValue_P5 = LazyFactory.lazy(new am5(this));
    /**
     * em5 to gm5 come before bm5 to dm5 at T5 to V5.
     */
    public final SynchronizedLazy lazyValue_Q5 = LazyFactory.lazy(new em5(this));
    public final SynchronizedLazy lazyValue_R5 = LazyFactory.lazy(new fm5(this));
    public final SynchronizedLazy lazyValue_S5 = LazyFactory.lazy(new gm5(this));
    public final SynchronizedLazy lazyValue_T5 = LazyFactory.lazy(new bm5(this));
    public final SynchronizedLazy lazyValue_U5 = LazyFactory.lazy(new cm5(this));
    public final SynchronizedLazy lazyValue_V5 = LazyFactory.lazy(new dm5(this));
    public final SynchronizedLazy lazyValue_W5 = LazyFactory.lazy(new hm5(this));
    public final SynchronizedLazy lazyValue_X5 = LazyFactory.lazy(new im5(this));
    public final SynchronizedLazy lazyValue_Y5 = LazyFactory.lazy(new jm5(this));
    public final SynchronizedLazy lazyValue_Z5 = LazyFactory.lazy(new km5(this));
    /**
     * lazyValue_a6 is the 365th field. lm5 sees 364 fields set.
     */
    public final SynchronizedLazy lazyValue_a6 = LazyFactory.lazy(new lm5(this));
    public final SynchronizedLazy lazyValue_b6 = LazyFactory.lazy(new mm5(this));
    /**
     * qm5 to sm5, then wm5 to en5, then tm5 to vm5, then nm5 to pm5. The groups are out of order
     * from here to lazyValue_t6, each group still assigned in line order.
     */
    public final SynchronizedLazy lazyValue_c6 = LazyFactory.lazy(new qm5(this));
    public final SynchronizedLazy lazyValue_d6 = LazyFactory.lazy(new rm5(this));
    public final SynchronizedLazy lazyValue_e6 = LazyFactory.lazy(new sm5(this));
    public final SynchronizedLazy lazyValue_f6 = LazyFactory.lazy(new wm5(this));
    public final SynchronizedLazy lazyValue_g6 = LazyFactory.lazy(new xm5(this));
    public final SynchronizedLazy lazyValue_h6 = LazyFactory.lazy(new ym5(this));
    public final SynchronizedLazy lazyValue_i6 = LazyFactory.lazy(new zm5(this));
    public final SynchronizedLazy lazyValue_j6 = LazyFactory.lazy(new an5(this));
    public final SynchronizedLazy lazyValue_k6 = LazyFactory.lazy(new bn5(this));
    public final SynchronizedLazy lazyValue_l6 = LazyFactory.lazy(new cn5(this));
    public final SynchronizedLazy lazyValue_m6 = LazyFactory.lazy(new dn5(this));
    public final SynchronizedLazy lazyValue_n6 = LazyFactory.lazy(new en5(this));
    /**
     * tm5 to vm5 follow en5. lazyValue_o6 is the 379th field.
     */
    public final SynchronizedLazy lazyValue_o6 = LazyFactory.lazy(new tm5(this));
    public final SynchronizedLazy lazyValue_p6 = LazyFactory.lazy(new um5(this));
    public final SynchronizedLazy lazyValue_q6 = LazyFactory.lazy(new vm5(this));
    public final SynchronizedLazy lazyValue_r6 = LazyFactory.lazy(new nm5(this));
    public final SynchronizedLazy lazyValue_s6 = LazyFactory.lazy(new om5(this));
    public final SynchronizedLazy lazyValue_t6 = LazyFactory.lazy(new pm5(this));
    /**
     * The sequence resumes at fn5, continuing from en5 at lazyValue_n6.
     */
    public final SynchronizedLazy lazyValue_u6 = LazyFactory.lazy(new fn5(this));
    public final SynchronizedLazy lazyValue_v6 = LazyFactory.lazy(new gn5(this));
    public final SynchronizedLazy lazyValue_w6 = LazyFactory.lazy(new hn5(this));
    public final SynchronizedLazy lazyValue_x6 = LazyFactory.lazy(new in5(this));
    public final SynchronizedLazy lazyValue_y6 = LazyFactory.lazy(new jn5(this));
    public final SynchronizedLazy lazyValue_z6 = LazyFactory.lazy(new kn5(this));
    public final SynchronizedLazy lazyValue_A6 = LazyFactory.lazy(new ln5(this));
    public final SynchronizedLazy lazyValue_B6 = LazyFactory.lazy(new mn5(this));
    public final SynchronizedLazy lazyValue_C6 = LazyFactory.lazy(new nn5(this));
    public final SynchronizedLazy lazyValue_D6 = LazyFactory.lazy(new on5(this));
    public final SynchronizedLazy lazyValue_E6 = LazyFactory.lazy(new pn5(this));
    public final SynchronizedLazy lazyValue_F6 = LazyFactory.lazy(new qn5(this));
    /**
     * un5 to wn5 come before rn5 to tn5 at J6 to L6.
     */
    public final SynchronizedLazy lazyValue_G6 = LazyFactory.lazy(new un5(this));
    public final SynchronizedLazy lazyValue_H6 = LazyFactory.lazy(new vn5(this));
    public final SynchronizedLazy lazyValue_I6 = LazyFactory.lazy(new wn5(this));
    public final SynchronizedLazy lazyValue_J6 = LazyFactory.lazy(new rn5(this));
    public final SynchronizedLazy lazyValue_K6 = LazyFactory.lazy(new sn5(this));
    public final SynchronizedLazy lazyValue_L6 = LazyFactory.lazy(new tn5(this));
    public final SynchronizedLazy lazyValue_M6 = LazyFactory.lazy(new xn5(this));
    public final SynchronizedLazy lazyValue_N6 = LazyFactory.lazy(new yn5(this));
    public final SynchronizedLazy lazyValue_O6 = LazyFactory.lazy(new zn5(this));
    public final SynchronizedLazy lazyValue_P6 = LazyFactory.lazy(new ao5(this));
    public final SynchronizedLazy lazyValue_Q6 = LazyFactory.lazy(new bo5(this));
    public final SynchronizedLazy lazyValue_R6 = LazyFactory.lazy(new co5(this));
    public final SynchronizedLazy lazyValue_S6 = LazyFactory.lazy(new do5(this));
    public final SynchronizedLazy lazyValue_T6 = LazyFactory.lazy(new eo5(this));
    public final SynchronizedLazy lazyValue_U6 = LazyFactory.lazy(new fo5(this));
    /**
     * jo5 to lo5 come before go5 to io5 at Y6 to a7. lazyValue_V6 is the 412th field.
     */
    public final SynchronizedLazy lazyValue_V6 = LazyFactory.lazy(new jo5(this));
    public final SynchronizedLazy lazyValue_W6 = LazyFactory.lazy(new ko5(this));
    public final SynchronizedLazy lazyValue_X6 = LazyFactory.lazy(new lo5(this));
    public final SynchronizedLazy lazyValue_Y6 = LazyFactory.lazy(new go5(this));
    public final SynchronizedLazy lazyValue_Z6 = LazyFactory.lazy(new ho5(this));
    /**
     * lazyValue_a7 is the 417th field. io5 sees 416 fields set, including the fields made from jo5
     * to lo5 above.
     */
    public final SynchronizedLazy lazyValue_a7 = LazyFactory.lazy(new io5(this));
    public final SynchronizedLazy lazyValue_b7 = LazyFactory.lazy(new mo5(this));
    public final SynchronizedLazy lazyValue_c7 = LazyFactory.lazy(new no5(this));
    public final SynchronizedLazy lazyValue_d7 = LazyFactory.lazy(new oo5(this));
    public final SynchronizedLazy lazyValue_e7 = LazyFactory.lazy(new po5(this));
    public final SynchronizedLazy lazyValue_f7 = LazyFactory.lazy(new qo5(this));
    public final SynchronizedLazy lazyValue_g7 = LazyFactory.lazy(new ro5(this));
    /**
     * vo5 to xo5 precede so5 to uo5 at k7 to m7.
     */
    public final SynchronizedLazy lazyValue_h7 = LazyFactory.lazy(new vo5(this));
    public final SynchronizedLazy lazyValue_i7 = LazyFactory.lazy(new wo5(this));
    public final SynchronizedLazy lazyValue_j7 = LazyFactory.lazy(new xo5(this));
    public final SynchronizedLazy lazyValue_k7 = LazyFactory.lazy(new so5(this));
    public final SynchronizedLazy lazyValue_l7 = LazyFactory.lazy(new to5(this));
    public final SynchronizedLazy lazyValue_m7 = LazyFactory.lazy(new uo5(this));
    public final SynchronizedLazy lazyValue_n7 = LazyFactory.lazy(new yo5(this));
    public final SynchronizedLazy lazyValue_o7 = LazyFactory.lazy(new zo5(this));
    public final SynchronizedLazy lazyValue_p7 = LazyFactory.lazy(new ap5(this));
    public final SynchronizedLazy lazyValue_q7 = LazyFactory.lazy(new bp5(this));
    public final SynchronizedLazy lazyValue_r7 = LazyFactory.lazy(new cp5(this));
    public final SynchronizedLazy lazyValue_s7 = LazyFactory.lazy(new dp5(this));
    public final SynchronizedLazy lazyValue_t7 = LazyFactory.lazy(new ep5(this));
    public final SynchronizedLazy lazyValue_u7 = LazyFactory.lazy(new fp5(this));
    public final SynchronizedLazy lazyValue_v7 = LazyFactory.lazy(new gp5(this));
    public final SynchronizedLazy lazyValue_w7 = LazyFactory.lazy(new hp5(this));
    public final SynchronizedLazy lazyValue_x7 = LazyFactory.lazy(new ip5(this));
    public final SynchronizedLazy lazyValue_y7 = LazyFactory.lazy(new jp5(this));
    /**
     * np5 to pp5, then tp5 to vp5, then qp5 to sp5, then kp5 to mp5. These four trios run out of
     * order up to lazyValue_K7.
     */
    public final SynchronizedLazy lazyValue_z7 = LazyFactory.lazy(new np5(this));
    public final SynchronizedLazy lazyValue_A7 = LazyFactory.lazy(new op5(this));
    public final SynchronizedLazy lazyValue_B7 = LazyFactory.lazy(new pp5(this));
    public final SynchronizedLazy lazyValue_C7 = LazyFactory.lazy(new tp5(this));
    public final SynchronizedLazy lazyValue_D7 = LazyFactory.lazy(new up5(this));
    public final SynchronizedLazy lazyValue_E7 = LazyFactory.lazy(new vp5(this));
    public final SynchronizedLazy lazyValue_F7 = LazyFactory.lazy(new qp5(this));
    public final SynchronizedLazy lazyValue_G7 = LazyFactory.lazy(new rp5(this));
    public final SynchronizedLazy lazyValue_H7 = LazyFactory.lazy(new sp5(this));
    /**
     * kp5, lp5 and mp5, which sort after jp5 at lazyValue_y7, are used only here at I7 to K7.
     * lazyValue_I7 is the 451st field.
     */
    public final SynchronizedLazy lazyValue_I7 = LazyFactory.lazy(new kp5(this));
    public final SynchronizedLazy lazyValue_J7 = LazyFactory.lazy(new lp5(this));
    public final SynchronizedLazy lazyValue_K7 = LazyFactory.lazy(new mp5(this));
    public final SynchronizedLazy lazyValue_L7 = LazyFactory.lazy(new wp5(this));
    public final SynchronizedLazy lazyValue_M7 = LazyFactory.lazy(new xp5(this));
    public final SynchronizedLazy lazyValue_N7 = LazyFactory.lazy(new yp5(this));
    /**
     * cq5 to eq5, then iq5 to kq5, then fq5 to hq5, then zp5 to bq5 all come before oq5. The
     * classes between yp5 and cq5 are the trio placed last.
     */
    public final SynchronizedLazy lazyValue_O7 = LazyFactory.lazy(new cq5(this));
    public final SynchronizedLazy lazyValue_P7 = LazyFactory.lazy(new dq5(this));
    public final SynchronizedLazy lazyValue_Q7 = LazyFactory.lazy(new eq5(this));
    public final SynchronizedLazy lazyValue_R7 = LazyFactory.lazy(new iq5(this));
    public final SynchronizedLazy lazyValue_S7 = LazyFactory.lazy(new jq5(this));
    public final SynchronizedLazy lazyValue_T7 = LazyFactory.lazy(new kq5(this));
    public final SynchronizedLazy lazyValue_U7 = LazyFactory.lazy(new fq5(this));
    public final SynchronizedLazy lazyValue_V7 = LazyFactory.lazy(new gq5(this));
    public final SynchronizedLazy lazyValue_W7 = LazyFactory.lazy(new hq5(this));
    public final SynchronizedLazy lazyValue_X7 = LazyFactory.lazy(new zp5(this));
    public final SynchronizedLazy lazyValue_Y7 = LazyFactory.lazy(new aq5(this));
    public final SynchronizedLazy lazyValue_Z7 = LazyFactory.lazy(new bq5(this));
    public final SynchronizedLazy lazyValue_a8 = LazyFactory.lazy(new oq5(this));
    public final SynchronizedLazy lazyValue_b8 = LazyFactory.lazy(new pq5(this));
    public final SynchronizedLazy lazyValue_c8 = LazyFactory.lazy(new qq5(this));
    public final SynchronizedLazy lazyValue_d8 = LazyFactory.lazy(new ar5(this));
    public final SynchronizedLazy lazyValue_e8 = LazyFactory.lazy(new br5(this));
    public final SynchronizedLazy lazyValue_f8 = LazyFactory.lazy(new cr5(this));
    public final SynchronizedLazy lazyValue_g8 = LazyFactory.lazy(new dr5(this));
    public final SynchronizedLazy lazyValue_h8 = LazyFactory.lazy(new er5(this));
    public final SynchronizedLazy lazyValue_i8 = LazyFactory.lazy(new fr5(this));
    public final SynchronizedLazy lazyValue_j8 = LazyFactory.lazy(new jr5(this));
    /**
     * lazyValue_k8 is the 479th field. The last bare block, with lr5, runs right after it as the
     * 483rd lazy call, and its result is not stored in any field.
     */
    public final SynchronizedLazy lazyValue_k8 = LazyFactory.lazy(new kr5(this));
    { LazyFactory.lazy(new lr5(this)); }
    /**
     * lazyValue_l8 is the 480th field and the 484th lazy call. pr5 receives a holder in which all
     * four bare calls have already run.
     */
    public final SynchronizedLazy lazyValue_l8 = LazyFactory.lazy(new pr5(this));
    public final SynchronizedLazy lazyValue_m8 = LazyFactory.lazy(new qr5(this));
    public final SynchronizedLazy lazyValue_n8 = LazyFactory.lazy(new rr5(this));
    public final SynchronizedLazy lazyValue_o8 = LazyFactory.lazy(new sr5(this));
    public final SynchronizedLazy lazyValue_p8 = LazyFactory.lazy(new tr5(this));
    public final SynchronizedLazy lazyValue_q8 = LazyFactory.lazy(new ur5(this));
    /**
     * mr5 to or5 come after ur5, filling the gap between lr5 in the block above and pr5.
     */
    public final SynchronizedLazy lazyValue_r8 = LazyFactory.lazy(new mr5(this));
    public final SynchronizedLazy lazyValue_s8 = LazyFactory.lazy(new nr5(this));
    public final SynchronizedLazy lazyValue_t8 = LazyFactory.lazy(new or5(this));
    /**
     * xq5 to zq5, then gr5 to ir5, then uq5 to wq5, then rq5 to tq5, then lq5 to nq5. Classes from
     * earlier in the sequence are placed here in reverse order of trios, each trio still in order.
     */
    public final SynchronizedLazy lazyValue_u8 = LazyFactory.lazy(new xq5(this));
    public final SynchronizedLazy lazyValue_v8 = LazyFactory.lazy(new yq5(this));
    public final SynchronizedLazy lazyValue_w8 = LazyFactory.lazy(new zq5(this));
    public final SynchronizedLazy lazyValue_x8 = LazyFactory.lazy(new gr5(this));
    public final SynchronizedLazy lazyValue_y8 = LazyFactory.lazy(new hr5(this));
    public final SynchronizedLazy lazyValue_z8 = LazyFactory.lazy(new ir5(this));
    public final SynchronizedLazy lazyValue_A8 = LazyFactory.lazy(new uq5(this));
    public final SynchronizedLazy lazyValue_B8 = LazyFactory.lazy(new vq5(this));
    public final SynchronizedLazy lazyValue_C8 = LazyFactory.lazy(new wq5(this));
    public final SynchronizedLazy lazyValue_D8 = LazyFactory.lazy(new rq5(this));
    public final SynchronizedLazy lazyValue_E8 = LazyFactory.lazy(new sq5(this));
    public final SynchronizedLazy lazyValue_F8 = LazyFactory.lazy(new tq5(this));
    public final SynchronizedLazy lazyValue_G8 = LazyFactory.lazy(new lq5(this));
    public final SynchronizedLazy lazyValue_H8 = LazyFactory.lazy(new mq5(this));
    public final SynchronizedLazy lazyValue_I8 = LazyFactory.lazy(new nq5(this));
    public final SynchronizedLazy lazyValue_J8 = LazyFactory.lazy(new vr5(this));
    public final SynchronizedLazy lazyValue_K8 = LazyFactory.lazy(new wr5(this));
    public final SynchronizedLazy lazyValue_L8 = LazyFactory.lazy(new xr5(this));
    public final SynchronizedLazy lazyValue_M8 = LazyFactory.lazy(new es5(this));
    public final SynchronizedLazy lazyValue_N8 = LazyFactory.lazy(new fs5(this));
    public final SynchronizedLazy lazyValue_O8 = LazyFactory.lazy(new gs5(this));
    public final SynchronizedLazy lazyValue_P8 = LazyFactory.lazy(new hs5(this));
    public final SynchronizedLazy lazyValue_Q8 = LazyFactory.lazy(new is5(this));
    public final SynchronizedLazy lazyValue_R8 = LazyFactory.lazy(new js5(this));
    public final SynchronizedLazy lazyValue_S8 = LazyFactory.lazy(new bs5(this));
    public final SynchronizedLazy lazyValue_T8 = LazyFactory.lazy(new cs5(this));
    public final SynchronizedLazy lazyValue_U8 = LazyFactory.lazy(new ds5(this));
    public final SynchronizedLazy lazyValue_V8 = LazyFactory.lazy(new yr5(this));
    public final SynchronizedLazy lazyValue_W8 = LazyFactory.lazy(new zr5(this));
    public final SynchronizedLazy lazyValue_X8 = LazyFactory.lazy(new as5(this));
    /**
     * ks5 resumes ordinary order after the swapped trios above. lazyValue_Y8 is the 519th field.
     */
    public final SynchronizedLazy lazyValue_Y8 = LazyFactory.lazy(new ks5(this));
    public final SynchronizedLazy lazyValue_Z8 = LazyFactory.lazy(new ls5(this));
    /**
     * lazyValue_a9 is the 521st field. ms5 sees 520 fields set.
     */
    public final SynchronizedLazy lazyValue_a9 = LazyFactory.lazy(new ms5(this));
    public final SynchronizedLazy lazyValue_b9 = LazyFactory.lazy(new ns5(this));
    public final SynchronizedLazy lazyValue_c9 = LazyFactory.lazy(new os5(this));
    public final SynchronizedLazy lazyValue_d9 = LazyFactory.lazy(new ps5(this));
    public final SynchronizedLazy lazyValue_e9 = LazyFactory.lazy(new qs5(this));
    public final SynchronizedLazy lazyValue_f9 = LazyFactory.lazy(new rs5(this));
    public final SynchronizedLazy lazyValue_g9 = LazyFactory.lazy(new ss5(this));
    public final SynchronizedLazy lazyValue_h9 = LazyFactory.lazy(new ts5(this));
    public final SynchronizedLazy lazyValue_i9 = LazyFactory.lazy(new us5(this));
    public final SynchronizedLazy lazyValue_j9 = LazyFactory.lazy(new vs5(this));
    /**
     * zs5 to et5 come before ws5 to ys5 at q9 to s9.
     */
    public final SynchronizedLazy lazyValue_k9 = LazyFactory.lazy(new zs5(this));
    public final SynchronizedLazy lazyValue_l9 = LazyFactory.lazy(new at5(this));
    public final SynchronizedLazy lazyValue_m9 = LazyFactory.lazy(new bt5(this));
    public final SynchronizedLazy lazyValue_n9 = LazyFactory.lazy(new ct5(this));
    public final SynchronizedLazy lazyValue_o9 = LazyFactory.lazy(new dt5(this));
    public final SynchronizedLazy lazyValue_p9 = LazyFactory.lazy(new et5(this));
    public final SynchronizedLazy lazyValue_q9 = LazyFactory.lazy(new ws5(this));
    public final SynchronizedLazy lazyValue_r9 = LazyFactory.lazy(new xs5(this));
    public final SynchronizedLazy lazyValue_s9 = LazyFactory.lazy(new ys5(this));
    public final SynchronizedLazy lazyValue_t9 = LazyFactory.lazy(new ft5(this));
    public final SynchronizedLazy lazyValue_u9 = LazyFactory.lazy(new gt5(this));
    public final SynchronizedLazy lazyValue_v9 = LazyFactory.lazy(new ht5(this));
    public final SynchronizedLazy lazyValue_w9 = LazyFactory.lazy(new it5(this));
    public final SynchronizedLazy lazyValue_x9 = LazyFactory.lazy(new jt5(this));
    public final SynchronizedLazy lazyValue_y9 = LazyFactory.lazy(new kt5(this));
    public final SynchronizedLazy lazyValue_z9 = LazyFactory.lazy(new tj5(this));
    public final SynchronizedLazy lazyValue_A9 = LazyFactory.lazy(new uj5(this));
    public final SynchronizedLazy lazyValue_B9 = LazyFactory.lazy(new vj5(this));
    /**
     * Ordinary sequence resumes with lt5, continuing from kt5 one line above the inserted trio,
     * and runs without jumps to the last field.
     */
    public final SynchronizedLazy lazyValue_C9 = LazyFactory.lazy(new lt5(this));
    public final SynchronizedLazy lazyValue_D9 = LazyFactory.lazy(new mt5(this));
    public final SynchronizedLazy lazyValue_E9 = LazyFactory.lazy(new nt5(this));
    public final SynchronizedLazy lazyValue_F9 = LazyFactory.lazy(new ot5(this));
    public final SynchronizedLazy lazyValue_G9 = LazyFactory.lazy(new pt5(this));
    public final SynchronizedLazy lazyValue_H9 = LazyFactory.lazy(new qt5(this));
    public final SynchronizedLazy lazyValue_I9 = LazyFactory.lazy(new rt5(this));
    public final SynchronizedLazy lazyValue_J9 = LazyFactory.lazy(new st5(this));
    public final SynchronizedLazy lazyValue_K9 = LazyFactory.lazy(new tt5(this));
    public final SynchronizedLazy lazyValue_L9 = LazyFactory.lazy(new ut5(this));
    public final SynchronizedLazy lazyValue_M9 = LazyFactory.lazy(new vt5(this));
    public final SynchronizedLazy lazyValue_N9 = LazyFactory.lazy(new wt5(this));
    public final SynchronizedLazy lazyValue_O9 = LazyFactory.lazy(new xt5(this));
    public final SynchronizedLazy lazyValue_P9 = LazyFactory.lazy(new yt5(this));
    public final SynchronizedLazy lazyValue_Q9 = LazyFactory.lazy(new zt5(this));
    public final SynchronizedLazy lazyValue_R9 = LazyFactory.lazy(new au5(this));
    public final SynchronizedLazy lazyValue_S9 = LazyFactory.lazy(new bu5(this));
    public final SynchronizedLazy lazyValue_T9 = LazyFactory.lazy(new cu5(this));
    public final SynchronizedLazy lazyValue_U9 = LazyFactory.lazy(new du5(this));
    public final SynchronizedLazy lazyValue_V9 = LazyFactory.lazy(new eu5(this));
    public final SynchronizedLazy lazyValue_W9 = LazyFactory.lazy(new fu5(this));
    public final SynchronizedLazy lazyValue_X9 = LazyFactory.lazy(new gu5(this));
    public final SynchronizedLazy lazyValue_Y9 = LazyFactory.lazy(new hu5(this));
    public final SynchronizedLazy lazyValue_Z9 = LazyFactory.lazy(new iu5(this));
    /**
     * lazyValue_aa is the 573rd field. ju5 sees 572 fields set and 14 still null.
     */
    public final SynchronizedLazy lazyValue_aa = LazyFactory.lazy(new ju5(this));
    public final SynchronizedLazy lazyValue_ba = LazyFactory.lazy(new ku5(this));
    public final SynchronizedLazy lazyValue_ca = LazyFactory.lazy(new lu5(this));
    public final SynchronizedLazy lazyValue_da = LazyFactory.lazy(new mu5(this));
    public final SynchronizedLazy lazyValue_ea = LazyFactory.lazy(new nu5(this));
    public final SynchronizedLazy lazyValue_fa = LazyFactory.lazy(new ou5(this));
    public final SynchronizedLazy lazyValue_ga = LazyFactory.lazy(new pu5(this));
    public final SynchronizedLazy lazyValue_ha = LazyFactory.lazy(new qu5(this));
    public final SynchronizedLazy lazyValue_ia = LazyFactory.lazy(new ru5(this));
    public final SynchronizedLazy lazyValue_ja = LazyFactory.lazy(new su5(this));
    public final SynchronizedLazy lazyValue_ka = LazyFactory.lazy(new tu5(this));
    public final SynchronizedLazy lazyValue_la = LazyFactory.lazy(new uu5(this));
    public final SynchronizedLazy lazyValue_ma = LazyFactory.lazy(new vu5(this));
    public final SynchronizedLazy lazyValue_na = LazyFactory.lazy(new wu5(this));
    /**
     * lazyValue_oa is the 587th and last field, and the 591st lazy call. Its xu5 is the only
     * argument object here that receives the holder with every other field set. Only once this
     * assignment returns does the default constructor finish and hand the holder to its creator.
     */
    public final SynchronizedLazy lazyValue_oa = LazyFactory.lazy(new xu5(this));
}
