/*
 * Declares no members; all behavior comes from BaseAppRepository.
 */
package app.repository;

public final class UserRepository extends BaseAppRepository {
}
