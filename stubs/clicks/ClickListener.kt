// Stand-in for the ad SDK's click listener type, which the ad unit controller implements.
package clicks

interface ClickListener
