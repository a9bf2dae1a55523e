// Stand-in for the ad SDK's adapter response info type that mediation b_2 receives.
package ads;

public final class AdLoadInfo {
}
