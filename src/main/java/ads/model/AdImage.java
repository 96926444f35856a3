package ads.model;

/**
 * The image type of AdData's icon and images; callers that implement AdData supply it.
 */
@Deprecated
public abstract class AdImage
{
}
