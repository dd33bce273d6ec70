/*
 * Carries no state; the tests only set one as the room's discard.
 */
package extend.pk;

public class CardGroup
{
}
