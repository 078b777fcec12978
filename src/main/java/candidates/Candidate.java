package candidates;

/**
 * One option among several that can be turned into its value.
 */
public interface Candidate {
    Object resolve();
}
