/*
 * Static helper that leaves the whole eligibility decision to the policy's check of the target.
 */
package unnamed;

public abstract class EligibilityUtil {
   public static boolean isEligible(EligibilityPolicy policy, EligibilityTarget target)
    {
        return policy.check(target);
    }
}
