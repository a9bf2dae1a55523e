// Stand-in for the ad SDK's ad size type that mediation c_2 takes.
package ads;

public final class AdDimensions {
}
